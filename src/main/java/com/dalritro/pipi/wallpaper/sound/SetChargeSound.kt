/*
 * Downloads the charge sound through downloadSound and stores the source URL and the local path in
 * ChargeStorage, but only when a path comes back. A null path stores nothing and returns false,
 * and any exception also returns false after logging.
 */
package com.dalritro.pipi.wallpaper.sound

import android.content.Context
import android.util.Log

import unnamed.ChargeStorage
import unnamed.StringCipher

/**
 * 设置充电提示声并存储其URL和本地路径
 * 
 * @param context 应用上下文
 * @param url 声音文件的URL
 * @return 是否设置成功
 */
suspend fun setChargeSound(context: Context, url: String): Boolean {
    try {
        // 下载声音文件
        val localPath = downloadSound(context, url, StringCipher.decrypt(""))
        
        if (localPath != null) {
            // 存储声音URL以及本地文件路径
            ChargeStorage.put(StringCipher.decrypt(""), url)
            ChargeStorage.put(StringCipher.decrypt(""), localPath)
            
            Log.d(StringCipher.decrypt(""), StringCipher.decrypt("") + localPath)
            // True means the download succeeded and both put calls returned without throwing.
            return true
        } else {
            Log.e(StringCipher.decrypt(""), StringCipher.decrypt(""))
            return false
        }
    } catch (e: Exception) {
        Log.e(StringCipher.decrypt(""), StringCipher.decrypt("") + e.message, e)
        return false
    }
}
