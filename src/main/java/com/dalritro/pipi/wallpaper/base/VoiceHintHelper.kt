package com.dalritro.pipi.wallpaper.base

import android.content.Context
import android.speech.tts.TextToSpeech
import android.util.Log
import java.util.Locale
import unnamed.StringCipher

/**
 * Speaks a short guide while the user leaves the app to grant a permission (the floating-window or the
 * accessibility setting), so the user hears what to switch on. The guides' texts are hidden strings: while they
 * are hidden (empty) nothing is spoken.
 */
object VoiceHintHelper {
    private const val TAG = "VoiceHintHelper"

    /** The permission the user is sent to grant. */
    enum class SceneType {
        FLOAT,
        ACCESSIBILITY
    }

    private var tts: TextToSpeech? = null
    private var ready = false
    private var pending: String? = null

    private fun hintOf(scene: SceneType): String = when (scene) {
        SceneType.FLOAT -> StringCipher.decrypt("")
        SceneType.ACCESSIBILITY -> StringCipher.decrypt("")
    }

    @JvmStatic
    fun playHint(context: Context?, scene: SceneType) {
        if (context == null) return
        val text = hintOf(scene)
        if (text.isEmpty()) {
            Log.d(TAG, "no hint text for $scene")
            return
        }
        val engine = tts
        if (engine != null && ready) {
            engine.speak(text, TextToSpeech.QUEUE_FLUSH, null, scene.name)
            return
        }
        pending = text
        if (engine == null) {
            tts = TextToSpeech(context.applicationContext) { status ->
                ready = status == TextToSpeech.SUCCESS
                val t = tts ?: return@TextToSpeech
                if (ready) {
                    t.language = Locale.CHINA
                    pending?.let { t.speak(it, TextToSpeech.QUEUE_FLUSH, null, scene.name) }
                } else {
                    Log.w(TAG, "text to speech unavailable ($status)")
                }
                pending = null
            }
        }
    }

    @JvmStatic
    fun playVoiceHint(context: Context?, scene: SceneType) = playHint(context, scene)

    @JvmStatic
    fun showHint(context: Context?, scene: SceneType) = playHint(context, scene)

    /** Stops speaking and frees the speech engine. */
    @JvmStatic
    fun release() {
        tts?.stop()
        tts?.shutdown()
        tts = null
        ready = false
        pending = null
    }
}
