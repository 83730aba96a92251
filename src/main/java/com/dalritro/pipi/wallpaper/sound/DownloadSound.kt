/*
 * Downloads a sound over HTTP into a subdirectory of the app's files directory and returns the
 * saved file's absolute path, or null on a non-200 response or any exception. A millisecond
 * timestamp in the name makes each download a new file instead of overwriting an earlier one.
 */
package com.dalritro.pipi.wallpaper.sound

import android.content.Context
import android.util.Log

import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

import unnamed.StringCipher

/**
 * 下载声音文件到本地存储
 * 
 * @param context 应用上下文
 * @param url 声音文件的URL
 * @param fileName 本地文件名前缀
 * @return 本地存储路径，失败返回null
 */
suspend fun downloadSound(context: Context, url: String, fileName: String): String? {
    try {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = StringCipher.decrypt("")
        // Both timeouts are 15000 ms, so a stalled connect or read throws, and the catch block
        // turns that into null.
        connection.connectTimeout = 15000
        connection.readTimeout = 15000
        connection.connect()
        
        val responseCode = connection.responseCode
        if (responseCode != HttpURLConnection.HTTP_OK) {
            Log.e(StringCipher.decrypt(""), StringCipher.decrypt("") + responseCode)
            return null
        }
        
        // 创建存储目录
        val extension = url.substringAfterLast('/').substringAfterLast('.', StringCipher.decrypt(""))
        val fullName = "${fileName}_${System.currentTimeMillis()}.$extension"
        val soundDir = File(context.filesDir, StringCipher.decrypt(""))
        if (!soundDir.exists()) {
            soundDir.mkdirs()
        }
        
        // 创建本地文件
        val soundFile = File(soundDir, fullName)
        val outputStream = FileOutputStream(soundFile)
        
        outputStream.use { output ->
            connection.inputStream.use { input ->
                input.copyTo(output)
            }
        }
        
        Log.d(StringCipher.decrypt(""), StringCipher.decrypt("") + soundFile.absolutePath)
        return soundFile.absolutePath
    } catch (e: Exception) {
        Log.e(StringCipher.decrypt(""), StringCipher.decrypt("") + e.message, e)
        return null
    }
}
