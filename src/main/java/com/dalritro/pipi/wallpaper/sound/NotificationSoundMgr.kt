/*
 * Downloads sound files over HTTP into a folder under the app's private files directory, records
 * their URLs, paths and on/off flags in ChargeStorage, and plays them through one MediaPlayer per
 * sound type. The two suspend setters fetch a file through downloadSound on the single dispatcher
 * and store the URL and path only after the download succeeds. Later, applySound reads a stored
 * path and passes it to playSound. qqPlayer and wechatPlayer are object-wide state: playSound
 * replaces them, while the completion and error callbacks and the stop methods release them. Other
 * helpers check notification-listener access, open a settings screen, and prune or measure the
 * sound folder.
 */
package com.dalritro.pipi.wallpaper.sound

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ChargeStorage
import unnamed.CoroutineDispatchers
import unnamed.StringCipher
import unnamed.getSingleDispatcher

/**
 * Downloads, stores and plays notification sounds.
 */
object NotificationSoundMgr {

    private val TAG = StringCipher.decrypt("")
    private val wechatPathKey = StringCipher.decrypt("")
    private val wechatFileKey = StringCipher.decrypt("")
    private val wechatSoundEnabledKey = StringCipher.decrypt("")
    private val qqSoundSetKey = StringCipher.decrypt("")
    private val qqPathKey = StringCipher.decrypt("")
    private val qqSoundEnabledKey = StringCipher.decrypt("")
    private val wechatEnabledKey = StringCipher.decrypt("")
    private val soundDirName = StringCipher.decrypt("")
    private val qqKey = StringCipher.decrypt("")
    private val wechatKey = StringCipher.decrypt("")

    /**
     * Each slot holds the latest player created for its type, or null after a stop; playSound
     * stops the slot's previous player first, so each type has at most one live player.
     */
    private var qqPlayer: MediaPlayer? = null
    private var wechatPlayer: MediaPlayer? = null

    /**
     * The SupervisorJob keeps one failed launch from cancelling the scope, so later
     * clearSoundCache calls still run.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + CoroutineDispatchers.getSingleDispatcher())

    /**
     * Runs on the single dispatcher and returns true only when downloadSound gives back a path,
     * and only then writes the URL and path to storage. A failed download returns false without
     * writing anything, and exceptions are turned into false instead of being rethrown to the
     * caller.
     */
    suspend fun setWechatSound(context: Context, url: String): Boolean = withContext(CoroutineDispatchers.getSingleDispatcher()) {
        try {
            val path = downloadSound(context, url, StringCipher.decrypt(""))
            return@withContext if (path != null) {
                ChargeStorage.putString(StringCipher.decrypt(""), url)
                ChargeStorage.putString(StringCipher.decrypt(""), path)
                Log.d(StringCipher.decrypt(""), StringCipher.decrypt("") + path)
                true
            } else {
                Log.e(StringCipher.decrypt(""), StringCipher.decrypt(""))
                false
            }
        } catch (e: Exception) {
            Log.e(StringCipher.decrypt(""), StringCipher.decrypt("") + e.message, e)
            false
        }
    }

    /**
     * Same flow as setWechatSound, with its own file-name prefix and storage keys.
     */
    suspend fun setQQSound(context: Context, url: String): Boolean = withContext(CoroutineDispatchers.getSingleDispatcher()) {
        try {
            val path = downloadSound(context, url, StringCipher.decrypt(""))
            return@withContext if (path != null) {
                ChargeStorage.putString(StringCipher.decrypt(""), url)
                ChargeStorage.putString(StringCipher.decrypt(""), path)
                Log.d(StringCipher.decrypt(""), StringCipher.decrypt("") + path)
                true
            } else {
                Log.e(StringCipher.decrypt(""), StringCipher.decrypt(""))
                false
            }
        } catch (e: Exception) {
            Log.e(StringCipher.decrypt(""), StringCipher.decrypt("") + e.message, e)
            false
        }
    }

    /**
     * The type string chooses the player slot: the slot's old player is stopped and released
     * before a new MediaPlayer takes its place. An unrecognised type logs and returns before any
     * player is created. Any exception from setup or playback is logged and swallowed.
     */
    private fun playSound(context: Context, path: String, type: String) {
        try {
            val player: MediaPlayer
            when (type) {
                qqKey -> {
                    stopQqPlayer()
                    player = MediaPlayer()
                    qqPlayer = player
                }
                wechatKey -> {
                    stopWechatPlayer()
                    player = MediaPlayer()
                    wechatPlayer = player
                }
                else -> {
                    Log.e(TAG, StringCipher.decrypt("") + type)
                    return
                }
            }

            // MediaPlayer needs its audio attributes before prepare, so they are set first; the
            // notification-ringtone usage routes output through the matching volume stream.
            player.apply {
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .build()
                )

                // When the file is missing, this returns before setDataSource, and the new,
                // unprepared player stays in its slot until the next stop.
                val file = File(path)
                if (!file.exists()) {
                    Log.e(TAG, StringCipher.decrypt("") + path)
                    return
                }

                setDataSource(path)
                // ChargeSoundMgr supplies one volume value, and the same value is used for both
                // the left and right channels.
                val vol = ChargeSoundMgr.getVolume(context)
                setVolume(vol, vol)
                // Both callbacks release the player, so native resources are freed when playback
                // finishes or fails, without the caller stepping in.
                setOnCompletionListener { onPlaybackCompleted(it) }
                setOnErrorListener { mp, what, extra -> onPlaybackError(mp, what, extra) }

                // prepare is synchronous and blocks the calling thread while the file is opened;
                // its IOException is caught by the outer handler.
                prepare()
                start()
                Log.d(TAG, StringCipher.decrypt("") + type)
            }
        } catch (e: Exception) {
            Log.e(TAG, StringCipher.decrypt("") + e.message, e)
        }
    }

    private fun onPlaybackCompleted(player: MediaPlayer) {
        releasePlayer(player)
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not also call the completion
     * listener afterwards.
     */
    private fun onPlaybackError(player: MediaPlayer, what: Int, extra: Int): Boolean {
        Log.e(TAG, StringCipher.decrypt("") + what + StringCipher.decrypt("") + extra)
        releasePlayer(player)
        return true
    }

    /**
     * Takes a nullable player; a failure inside release is logged rather than passed on to stop or
     * callback code.
     */
    private fun releasePlayer(player: MediaPlayer?) {
        try {
            player?.release()
        } catch (e: Exception) {
            Log.e(TAG, StringCipher.decrypt("") + e.message, e)
        }
    }

    /**
     * Returns the absolute path of the saved file, or null when the status is not 200 or when any
     * step throws. Both connect and read are limited to 15 seconds each.
     */
    private suspend fun downloadSound(context: Context, url: String, fileName: String): String? =
        withContext(CoroutineDispatchers.getSingleDispatcher()) {
            try {
                val realUrl = URL(url)
                val conn = realUrl.openConnection() as HttpURLConnection
                conn.requestMethod = StringCipher.decrypt("")
                conn.connectTimeout = 15000
                conn.readTimeout = 15000
                conn.connect()

                if (conn.responseCode != 200) {
                    Log.e(StringCipher.decrypt(""), StringCipher.decrypt("") + conn.responseCode)
                    return@withContext null
                }

                // The extension is taken from the last path segment: "…/tone.mp3" gives "tone.mp3"
                // and then "mp3". A segment with no dot falls back to the cipher value.
                val ext = url.substringAfterLast('/').substringAfterLast('.', StringCipher.decrypt(""))
                // The timestamp makes each download a new file, for example "n_123.mp3", so older
                // files stay on disk until clearSoundCache or a clear method removes them.
                val soundFileName = "${fileName}_${System.currentTimeMillis()}.$ext"
                val dir = File(context.filesDir, StringCipher.decrypt(""))
                if (!dir.exists()) dir.mkdirs()
                val file = File(dir, soundFileName)

                // use closes both streams even when copyTo throws partway through, though a
                // partial file is then left in the folder.
                FileOutputStream(file).use { output ->
                    conn.inputStream.use { input ->
                        input.copyTo(output)
                    }
                }

                Log.d(StringCipher.decrypt(""), StringCipher.decrypt("") + file.absolutePath)
                file.absolutePath
            } catch (e: Exception) {
                Log.e(StringCipher.decrypt(""), StringCipher.decrypt("") + e.message, e)
                null
            }
        }

    /**
     * The allowed flag defaults to true, so playback is blocked only after clearWechatSoundState
     * stores false. An unknown type or an empty stored path only logs.
     */
    fun applySound(context: Context, type: String) {
        if (!isWechatSoundAllowed()) {
            Log.d(TAG, StringCipher.decrypt(""))
            return
        }

        val path = when (type) {
            qqKey -> getWechatFilePath()
            wechatKey -> getQqSoundPath()
            else -> null
        }

        if (!path.isNullOrEmpty()) {
            playSound(context, path, type)
        } else {
            Log.d(TAG, StringCipher.decrypt("") + type)
        }
    }

    /**
     * stop is called only while playing; the player is then released and the slot cleared so the
     * next playSound starts fresh. Exceptions are logged, not rethrown.
     */
    fun stopWechatPlayer() {
        try {
            wechatPlayer?.let {
                if (it.isPlaying) it.stop()
                releasePlayer(it)
                wechatPlayer = null
            }
        } catch (e: Exception) {
            Log.e(TAG, StringCipher.decrypt("") + e.message, e)
        }
    }

    fun stopQqPlayer() {
        try {
            qqPlayer?.let {
                if (it.isPlaying) it.stop()
                releasePlayer(it)
                qqPlayer = null
            }
        } catch (e: Exception) {
            Log.e(TAG, StringCipher.decrypt("") + e.message, e)
        }
    }

    /**
     * Splits a Settings.Secure value into flattened component names and returns true as soon as
     * one of them parses and belongs to this package. A null or empty value, or entries that do
     * not parse, give false.
     */
    fun isNotificationAccessEnabled(context: Context): Boolean {
        val cn = context.packageName
        val flat = Settings.Secure.getString(context.contentResolver, StringCipher.decrypt(""))
        if (!TextUtils.isEmpty(flat)) {
            val names = flat.split(StringCipher.decrypt(""))
            for (s in names) {
                val comp = ComponentName.unflattenFromString(s)
                if (comp != null && TextUtils.equals(cn, comp.packageName)) return true
            }
        }
        return false
    }

    fun openNotificationSettings(context: Context) {
        try {
            // NEW_TASK is needed because the context may not be an Activity; a missing target
            // activity is caught and logged.
            val intent = Intent(StringCipher.decrypt(""))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            Log.d(TAG, StringCipher.decrypt(""))
        } catch (e: Exception) {
            Log.e(TAG, StringCipher.decrypt("") + e.message, e)
        }
    }

    fun enableWechatSoundPlayback() = ChargeStorage.putBoolean(wechatEnabledKey, true).also { Log.d(TAG, StringCipher.decrypt("") ) }
    /**
     * The flag defaults to true when it has never been written.
     */
    fun isWechatSoundAllowed() = ChargeStorage.getBoolean(wechatEnabledKey, true)
    /**
     * Stores false and also stops and releases both players, so any sound already playing ends as
     * well.
     */
    fun clearWechatSoundState() { ChargeStorage.putBoolean(wechatEnabledKey, false); clearPlayers(); Log.d(TAG, StringCipher.decrypt("")) }
    fun hasWechatSoundFile(): Boolean { val p = getQqSoundPath(); return !p.isNullOrEmpty() && File(p).exists() }
    /**
     * A path is stored only if the file exists at the time of the call; the companion key is then
     * blanked, and a missing file only logs.
     */
    fun setWechatSoundPath(path: String) { if (File(path).exists()){ ChargeStorage.putString(wechatFileKey,path); ChargeStorage.putString(wechatPathKey,""); Log.d(TAG, StringCipher.decrypt("") + path)} else Log.e(TAG, StringCipher.decrypt("") + path) }
    fun setQqSoundPath(path: String) { if (File(path).exists()){ ChargeStorage.putString(qqPathKey,path); ChargeStorage.putString(qqSoundSetKey,""); Log.d(TAG, StringCipher.decrypt("") + path)} else Log.e(TAG, StringCipher.decrypt("") + path) }

    fun getWechatSoundPath() = ChargeStorage.getString(wechatPathKey)
    fun getQqSoundSetValue() = ChargeStorage.getString(qqSoundSetKey)
    fun getWechatFilePath() = ChargeStorage.getString(wechatFileKey)
    fun getQqSoundPath() = ChargeStorage.getString(qqPathKey)
    fun enableQqSound() = ChargeStorage.putBoolean(qqSoundEnabledKey,true).also { Log.d(TAG, StringCipher.decrypt("")) }
    fun disableQqSound() = ChargeStorage.putBoolean(qqSoundEnabledKey,false).also { Log.d(TAG, StringCipher.decrypt("")) }
    fun isQqSoundEnabled() = ChargeStorage.getBoolean(wechatSoundEnabledKey,true)
    fun hasQqSoundFile(): Boolean { val p = getWechatFilePath(); return !p.isNullOrEmpty() && File(p).exists() }
    fun isWechatSoundEnabled() = ChargeStorage.getBoolean(qqSoundEnabledKey,true)
    fun enableWechatSound() = ChargeStorage.putBoolean(wechatSoundEnabledKey,true).also { Log.d(TAG, StringCipher.decrypt("")) }
    fun disableWechatSound() = ChargeStorage.putBoolean(wechatSoundEnabledKey,false).also { Log.d(TAG, StringCipher.decrypt("")) }
    /**
     * A delete failure is logged but not rethrown, so both storage keys are still removed
     * afterwards.
     */
    fun clearQqSound(){ stopWechatPlayer(); val p=getQqSoundPath(); if(!p.isNullOrEmpty()) try{File(p).delete()}catch(e:Exception){Log.e(TAG, StringCipher.decrypt("") + e.message,e)}; ChargeStorage.remove(qqSoundSetKey); ChargeStorage.remove(qqPathKey); Log.d(TAG, StringCipher.decrypt("") ) }
    fun clearWechatSoundFiles(){ stopQqPlayer(); val p=getWechatFilePath(); if(!p.isNullOrEmpty()) try{File(p).delete()}catch(e:Exception){Log.e(TAG, StringCipher.decrypt("") + e.message,e)}; ChargeStorage.remove(wechatPathKey); ChargeStorage.remove(wechatFileKey); Log.d(TAG, StringCipher.decrypt("") ) }
    /**
     * Runs both clear methods, which also stop both players before deleting their files.
     */
    fun clearAllSounds(){ clearWechatSoundFiles(); clearQqSound() }

    fun clearPlayers(){ stopQqPlayer(); stopWechatPlayer() }

    // Deletes every cached sound file except the two currently selected ones.
    fun clearSoundCache(context: Context){ scope.launch {
        try{
            // Files are compared by absolute path, which matches the form downloadSound stores. A
            // null listing deletes nothing, and subfolders are also passed to delete.
            val dir=getSoundDir(context); val wc=getWechatFilePath(); val qq=getQqSoundPath(); dir.listFiles()?.forEach{ if(it.absolutePath!=wc && it.absolutePath!=qq) it.delete() }
            Log.d(StringCipher.decrypt(""), StringCipher.decrypt("")) }
        catch(e:Exception){ Log.e(StringCipher.decrypt(""), StringCipher.decrypt("") + e.message,e) }
    } }

    /**
     * Adds up file lengths in bytes for the top level only; a null listing or an exception gives
     * 0.
     */
    fun getSoundCacheSize(context: Context): Long{ return try{ getSoundDir(context).listFiles()?.sumOf{it.length()} ?: 0L }catch(e:Exception){ Log.e(TAG, StringCipher.decrypt("") + e.message,e); 0L } }
    /**
     * Creates the folder on each call when it is missing, so callers always get an existing
     * directory unless mkdirs fails.
     */
    fun getSoundDir(context: Context) = File(context.filesDir, soundDirName).apply{ if(!exists()) mkdirs() }
    /**
     * Any type other than the two keys reports false.
     */
    fun isSoundEnabledFor(type:String)= when(type){
        qqKey-> isQqSoundEnabled(); wechatKey-> isWechatSoundEnabled(); else-> false }

    /**
     * stop methods already set both slots to null, so the extra assignments only make sure they
     * are null even if a stop threw.
     */
    fun resetPlayers(){ clearPlayers(); qqPlayer=null; wechatPlayer=null; Log.d(TAG, StringCipher.decrypt("")) }
}
