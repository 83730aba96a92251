/*
 * Keeps the file paths of the plug-in and unplug sounds in ChargeStorage and plays them through
 * one shared MediaPlayer at the notification stream's volume. A path is stored only when
 * downloadSound returns one, and the play methods read the stored paths, so a sound plays only
 * after a successful set and until clearAllSounds.
 */
package com.dalritro.pipi.wallpaper.sound

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import java.io.File
import unnamed.ChargeStorage
import unnamed.StringCipher

/**
 * The sounds played when the charger is plugged in and pulled out: downloads and remembers them, plays them at the
 * notification volume. Nothing is played while none is set.
 */
object ChargeSoundMgr {
    private const val KEY_CHARGE_PATH = "charge_sound_path"
    private const val KEY_UNCHARGE_PATH = "uncharge_sound_path"
    private var player: MediaPlayer? = null

    /** The folder downloadSound writes to. */
    fun getSoundDirectory(context: Context): File = File(context.filesDir, StringCipher.decrypt(""))

    fun getChargeSoundPath(): String = ChargeStorage.getString(KEY_CHARGE_PATH)

    fun getUnchargeSoundPath(): String = ChargeStorage.getString(KEY_UNCHARGE_PATH)

    /**
     * Returns true only when downloadSound gave a path; on null, the path stored before is left as
     * it is.
     */
    suspend fun setChargingSound(context: Context, url: String): Boolean =
        downloadSound(context, url, "charge")?.also { ChargeStorage.putString(KEY_CHARGE_PATH, it) } != null

    suspend fun setChargeDisconnectSound(context: Context, url: String): Boolean =
        downloadSound(context, url, "uncharge")?.also { ChargeStorage.putString(KEY_UNCHARGE_PATH, it) } != null

    fun clearAllSounds() {
        stop()
        ChargeStorage.remove(KEY_CHARGE_PATH)
        ChargeStorage.remove(KEY_UNCHARGE_PATH)
    }

    /** The notification stream's volume as a 0..1 fraction. */
    fun getVolume(context: Context): Float {
        val am = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return 1f
        val max = am.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION)
        // For example, volume 3 of a maximum of 7 gives about 0.43; a maximum of 0 or a missing
        // AudioManager gives full volume.
        return if (max <= 0) 1f else am.getStreamVolume(AudioManager.STREAM_NOTIFICATION).toFloat() / max
    }

    fun playStartSound(context: Context) = play(context, getChargeSoundPath())

    fun playStopSound(context: Context) = play(context, getUnchargeSoundPath())

    private fun play(context: Context, path: String) {
        // An unset or deleted file is skipped silently. Otherwise the previous player is released
        // first, so only one sound plays at a time.
        if (path.isEmpty() || !File(path).exists()) return
        stop()
        try {
            player = MediaPlayer().apply {
                setDataSource(path)
                val vol = getVolume(context)
                setVolume(vol, vol)
                // The player releases itself when playback ends, and any failure while setting up
                // or starting releases it too.
                setOnCompletionListener { stop() }
                prepare()
                start()
            }
        } catch (e: Exception) {
            stop()
        }
    }

    private fun stop() {
        player?.release()
        player = null
    }
}
