package unnamed

import android.content.Context

/** The app's install channel (the build's channel name). */
object ChannelUtils {
    fun channelName(context: Context): String = AppBuildConfig2.getChannel() ?: ""
}
