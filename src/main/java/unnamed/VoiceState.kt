/*
 * Pairs a voice id with its playback state code, and toString prints both.
 */
package unnamed

/**
 * 语音播放状态
 */
data class VoiceState(
    val voiceId: String,
    val playbackState: Int
) {
    override fun toString(): String =
        "".cipher() + voiceId + "".cipher() + playbackState + ")"
}
