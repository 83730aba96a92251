/*
 * Deletes every entry in the sound directory whose absolute path matches neither the current
 * charge sound path nor the uncharge sound path, so only those two files are kept; any exception
 * is caught and logged instead of reaching the caller.
 */
package com.dalritro.pipi.wallpaper.sound

import android.content.Context
import android.util.Log

import unnamed.StringCipher

/**
 * 清理缓存目录中未在使用的声音文件
 * 
 * @param context 应用上下文
 */
suspend fun clearSoundCache(context: Context) {
    try {
        val soundDir = ChargeSoundMgr.getSoundDirectory(context)
        val chargeSoundPath = ChargeSoundMgr.getChargeSoundPath()
        val unchargeSoundPath = ChargeSoundMgr.getUnchargeSoundPath()
        
        // 遍历声音目录中的所有文件
        soundDir.listFiles()?.forEach { file ->
            // 如果不是当前使用的声音文件，则删除
            if (file.absolutePath != chargeSoundPath && file.absolutePath != unchargeSoundPath) {
                // The result of delete is ignored, so an entry that cannot be removed stays
                // without any error.
                file.delete()
            }
        }
        
        Log.d(StringCipher.decrypt(""), StringCipher.decrypt(""))
    } catch (e: Exception) {
        Log.e(StringCipher.decrypt(""), StringCipher.decrypt("") + e.message, e)
    }
}
