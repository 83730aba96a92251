/*
 * Reads and changes the system's default ringtone, alarm and notification sounds, and hands
 * charging and chat sounds to ChargeSoundMgr and NotificationSoundMgr. The main path is
 * setSoundByType. It launches a coroutine in the object's shared scope and checks the
 * write-settings permission. For ringtone or alarm it then downloads the URL into app storage,
 * registers the file in MediaStore.Audio and makes the new entry the system default. The download
 * helpers switch to CoroutineDispatchers.scope to show Toasts, and setSoundByType switches there
 * to report through ResultCallback. cancelPending acts on the same scope that setSoundByType
 * launches into.
 */
package com.dalritro.pipi.wallpaper.sound

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.widget.Toast
import com.dalritro.pipi.wallpaper.sound.enums.SoundType
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import unnamed.CoroutineDispatchers
import unnamed.CoroutineScope
import unnamed.DispatcherFactory
import unnamed.ResultCallback3 as ResultCallback
import unnamed.ScopeFactory
import unnamed.StringCipher
import unnamed.launch
import unnamed.scope
import unnamed.withContext

object SoundSettingHelper {

    /**
     * 获取当前系统闹钟铃声Uri
     */
    fun getAlarmRingtoneUri(context: Context): Uri? {
        // Any exception from RingtoneManager is printed and turned into null, so a null result can
        // mean either that no default is set or that the lookup failed; the two other getters
        // below follow the same rule.
        return try {
            RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Shared by every setSoundByType call: each request is launched here, built from a fresh job
     * plus CoroutineDispatchers.singleDispatcher.
     */
    private val scope: CoroutineScope =
        ScopeFactory.createScope(DispatcherFactory.createJob().plus(CoroutineDispatchers.singleDispatcher))

    /**
     * Passes the same scope that setSoundByType launches into to ScopeFactory.cancel.
     */
    fun cancelPending() { ScopeFactory.cancel(scope) }

    /**
     * 获取当前系统来电铃声Uri
     */
    fun getRingtoneUri(context: Context): Uri? {
        return try {
            RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 获取当前系统通知铃声Uri
     */
    fun getNotificationUri(context: Context): Uri? {
        return try {
            RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 检查是否具有修改系统设置的权限（Android 6.0+）
     */
    fun canWriteSettings(context: Context): Boolean {
        // Below API 23 there is no runtime grant for system settings, so the check always passes
        // there.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.System.canWrite(context)
        } else {
            true
        }
    }

    /**
     * 打开系统页面，失败时提示
     */
    fun openSystemPage(context: Context) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity Context. Any failure, such as
        // no activity handling the action, is caught and shown as a Toast instead of being thrown
        // to the caller.
        try {
            val intent = Intent(StringCipher.decrypt(""))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 打开系统页面，失败时提示
     */
    fun openSettingsPage(context: Context) {
        try {
            val intent = Intent(StringCipher.decrypt(""))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 缺少修改系统设置权限时跳转到本应用对应的授权页面（Android 6.0+）
     */
    fun requestWriteSettingsPermission(context: Context) {
        // On API levels below 23 this does nothing at all: no activity and no Toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                val intent = Intent(StringCipher.decrypt(""))
                // The intent data is a fixed prefix followed by this app's package name, so the
                // page opened is scoped to this package.
                intent.data = Uri.parse(StringCipher.decrypt("") + context.packageName)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(context, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 设置系统来电铃声
     */
    fun setRingtone(context: Context, uri: Uri): Boolean {
        return try {
            // Without the grant this shows a Toast and returns false before touching
            // RingtoneManager. On success it also shows a Toast, and any thrown error shows its
            // message appended to a fixed prefix.
            if (!canWriteSettings(context)) {
                Toast.makeText(context, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show()
                return false
            }
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri)
            Toast.makeText(context, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, StringCipher.decrypt("") + e.message, Toast.LENGTH_SHORT).show()
            false
        }
    }

    /**
     * 设置闹钟铃声
     */
    fun setAlarmRingtone(context: Context, uri: Uri): Boolean {
        // Same flow as setRingtone, but writes the TYPE_ALARM default instead of TYPE_RINGTONE.
        return try {
            if (!canWriteSettings(context)) {
                Toast.makeText(context, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show()
                return false
            }
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, uri)
            Toast.makeText(context, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, StringCipher.decrypt("") + e.message, Toast.LENGTH_SHORT).show()
            false
        }
    }

    /**
     * 按类型设置声音（提供url与可选文件名）：
     * - ringtone/alarm：缺少修改系统设置权限时跳转授权页并直接返回；否则下载并写入媒体库后设置
     * - charging/chargeDisconnect：交给ChargeSoundMgr处理
     * - wechat/qq：交给NotificationSoundMgr处理
     * 回调(success, message)
     */
    fun setSoundByType(
        context: Context,
        soundType: SoundType,
        url: String,
        fileName: String? = null,
        callback: ResultCallback
    ) {
        // The whole request runs inside the shared scope, so the caller returns at once and learns
        // the outcome only through callback.
        scope.launch {
            var success = false
            when (soundType) {
                SoundType.ringtone -> {
                    // When the grant is missing, the settings page is opened and the coroutine
                    // returns without calling callback; the alarm branch does the same.
                    if (!canWriteSettings(context)) {
                        requestWriteSettingsPermission(context)
                        return@launch
                    }
                    success = downloadAndSetSystemRingtone(context, url, fileName)
                }
                SoundType.alarm -> {
                    if (!canWriteSettings(context)) {
                        requestWriteSettingsPermission(context)
                        return@launch
                    }
                    success = downloadAndSetAlarmRingtone(context, url, fileName)
                }
                SoundType.charging -> {
                    success = ChargeSoundMgr.setChargingSound(context, url)
                }
                SoundType.chargeDisconnect -> {
                    success = ChargeSoundMgr.setChargeDisconnectSound(context, url)
                }
                SoundType.wechat -> {
                    success = NotificationSoundMgr.setWechatSound(context, url)
                }
                SoundType.qq -> {
                    success = NotificationSoundMgr.setQQSound(context, url)
                }
                else -> {
                    // Any other SoundType reports false with a fixed prefix plus
                    // soundType.typeName, then returns so the common callback below is skipped.
                    withContext(CoroutineDispatchers.scope) {
                        callback.onResult(false, StringCipher.decrypt("") + soundType.typeName)
                    }
                    return@launch
                }
            }
            // Reached for every handled type; the message is picked by success, and the call is
            // made on CoroutineDispatchers.scope.
            withContext(CoroutineDispatchers.scope) {
                callback.onResult(success, StringCipher.decrypt(if (success) "" else ""))
            }
        }
    }

    /**
     * Steps run in a fixed order: permission check, download, MediaStore insert, then set the
     * default. Each expected failure shows a Toast and yields false. A thrown exception is only
     * printed and yields false with no Toast.
     */
    private suspend fun downloadAndSetAlarmRingtone(context: Context, url: String, fileName: String? = null): Boolean {
        return withContext(CoroutineDispatchers.singleDispatcher) {
            try {
                // Checked again here because this helper can run some time after the caller's own
                // check.
                if (!canWriteSettings(context)) {
                    withContext(CoroutineDispatchers.scope) {
                        Toast.makeText(context, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show()
                    }
                    return@withContext false
                }
                // downloadToFile returns null for a non-200 reply, a rejected path or any I/O
                // error, and all three end here.
                val file = downloadToFile(context, url, fileName) ?: run {
                    withContext(CoroutineDispatchers.scope) {
                        Toast.makeText(context, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show()
                    }
                    return@withContext false
                }
                // The default is set only when the insert returns a content Uri; the downloaded
                // file in app storage is left in place either way.
                val uri = insertIntoMediaStore(context, file, RingtoneManager.TYPE_ALARM)
                if (uri != null) {
                    RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, uri)
                    true
                } else {
                    withContext(CoroutineDispatchers.scope) {
                        Toast.makeText(context, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show()
                    }
                    false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    /**
     * Same steps and failure handling as downloadAndSetAlarmRingtone, applied to TYPE_RINGTONE.
     */
    private suspend fun downloadAndSetSystemRingtone(context: Context, url: String, fileName: String? = null): Boolean {
        return withContext(CoroutineDispatchers.singleDispatcher) {
            try {
                if (!canWriteSettings(context)) {
                    withContext(CoroutineDispatchers.scope) {
                        Toast.makeText(context, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show()
                    }
                    return@withContext false
                }
                val file = downloadToFile(context, url, fileName) ?: run {
                    withContext(CoroutineDispatchers.scope) {
                        Toast.makeText(context, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show()
                    }
                    return@withContext false
                }
                val uri = insertIntoMediaStore(context, file, RingtoneManager.TYPE_RINGTONE)
                if (uri != null) {
                    RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri)
                    true
                } else {
                    withContext(CoroutineDispatchers.scope) {
                        Toast.makeText(context, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show()
                    }
                    false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    /**
     * Blocking network and file I/O, so it is only called from inside
     * withContext(CoroutineDispatchers.singleDispatcher).
     */
    private fun downloadToFile(context: Context, url: String, fileName: String?): File? {
        return try {
            val conn = URL(url).openConnection() as HttpURLConnection
            conn.requestMethod = StringCipher.decrypt("")
            // Both limits are in milliseconds, so connecting and each read may wait up to 15
            // seconds before throwing, and the throw is caught below.
            conn.connectTimeout = 15000
            conn.readTimeout = 15000
            conn.connect()
            if (conn.responseCode != HttpURLConnection.HTTP_OK) return null
            // The extension is taken from the last path segment of the URL, for example
            // ".../tones/bell.mp3" gives "bell.mp3" and then "mp3". A fixed default is used when
            // there is no dot.
            val ext = url.substringAfterLast('/').substringAfterLast('.', StringCipher.decrypt(""))
            // The millisecond timestamp keeps repeated downloads from colliding. For example,
            // fileName "bell" with the extension above gives "bell_<millis>.mp3"; without fileName
            // a fixed prefix replaces "bell_".
            val name = fileName?.let { "${it}_${System.currentTimeMillis()}.${ext}" }
                ?: "${StringCipher.decrypt("")}${System.currentTimeMillis()}.${ext}"
            val dir = File(context.filesDir, StringCipher.decrypt(""))
            if (!dir.exists()) dir.mkdirs()
            val out = File(dir, name)
            // A fileName containing path parts such as "../x" could resolve outside dir; such a
            // target is rejected before anything is written.
            if (!isInsideDir(dir, out)) {
                conn.disconnect()
                return null
            }
            // Both streams are closed by use even when copyTo throws; the exception then reaches
            // the catch below.
            FileOutputStream(out).use { output ->
                conn.inputStream.use { input ->
                    input.copyTo(output)
                }
            }
            out
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Compares canonical paths, so "..", "." and symlinks are resolved before the prefix test.
     */
    private fun isInsideDir(dir: File, file: File): Boolean {
        val basePath = dir.canonicalPath
        val targetPath = file.canonicalPath
        // Appending the separator rejects dir itself and sibling folders whose names merely start
        // with the same text, for example base "/a/snd" against "/a/sndx/f".
        return targetPath.startsWith(basePath + File.separator)
    }

    /**
     * Matching is case-insensitive because the extension is lowercased first, so "Bell.MP3" is
     * matched as "mp3". A name with no dot gives an empty extension and falls to the else value.
     */
    private fun mapExtension(name: String): String {
        val ext = name.substringAfterLast('.', "").lowercase()
        return when (ext) {
            StringCipher.decrypt("") -> StringCipher.decrypt("")
            StringCipher.decrypt("") -> StringCipher.decrypt("")
            StringCipher.decrypt("") -> StringCipher.decrypt("")
            StringCipher.decrypt("") -> StringCipher.decrypt("")
            StringCipher.decrypt("") -> StringCipher.decrypt("")
            StringCipher.decrypt("") -> StringCipher.decrypt("")
            else -> StringCipher.decrypt("")
        }
    }

    /**
     * Builds one MediaStore.Audio row whose three type flags are each true only when type equals
     * that RingtoneManager constant, so exactly one flag is set for the three standard types.
     */
    private fun insertIntoMediaStore(context: Context, file: File, type: Int): Uri? {
        return try {
            val values = ContentValues().apply {
                put(StringCipher.decrypt(""), file.name)
                put(StringCipher.decrypt(""), mapExtension(file.name))
                put(StringCipher.decrypt(""), file.length())
                // On API 29 and later no file path is stored; the row gets a relative folder under
                // DIRECTORY_RINGTONES and the bytes are written through the resolver after the
                // insert.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    put(StringCipher.decrypt(""), Environment.DIRECTORY_RINGTONES + StringCipher.decrypt(""))
                    put(StringCipher.decrypt(""), type == RingtoneManager.TYPE_RINGTONE)
                    put(StringCipher.decrypt(""), type == RingtoneManager.TYPE_ALARM)
                    put(StringCipher.decrypt(""), type == RingtoneManager.TYPE_NOTIFICATION)
                } else {
                    // Before API 29 the file is first copied into the public Ringtones folder, and
                    // the row points at that absolute path.
                    @Suppress("DEPRECATION")
                    val dst = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES)
                    if (!dst.exists()) dst.mkdirs()
                    val target = File(dst, file.name)
                    // An existing file with the same name is replaced. Names normally carry a
                    // timestamp, so a clash needs two downloads within the same millisecond.
                    file.copyTo(target, overwrite = true)
                    put(StringCipher.decrypt(""), target.absolutePath)
                    put(StringCipher.decrypt(""), type == RingtoneManager.TYPE_RINGTONE)
                    put(StringCipher.decrypt(""), type == RingtoneManager.TYPE_ALARM)
                    put(StringCipher.decrypt(""), type == RingtoneManager.TYPE_NOTIFICATION)
                }
            }
            val collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            // On older releases the file already exists at the stored path, so the inserted Uri is
            // returned as is.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                return context.contentResolver.insert(collection, values)
            }
            // A null insert ends the method with null before any bytes are written.
            val uri = context.contentResolver.insert(collection, values) ?: return null
            // Android 10+：把文件内容写入新建的媒体库条目
            context.contentResolver.openOutputStream(uri)?.use { out ->
                FileInputStream(file).use { input ->
                    input.copyTo(out)
                }
            }
            // If openOutputStream returns null, the copy is skipped silently and the Uri is still
            // returned.
            uri
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
