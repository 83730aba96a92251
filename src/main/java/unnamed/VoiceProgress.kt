/*
 * Holds one voice's progress value and whether an error occurred.
 */
package unnamed

data class VoiceProgress(
    val voiceId: String,
    val progress: Int,
    val error: Boolean = false
)
