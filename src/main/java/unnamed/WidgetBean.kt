package unnamed

import androidx.annotation.Keep
import java.io.Serializable

/** One picture of a theme's download list (a wallpaper or a widget cover), by its url. */
@Keep
class WidgetBean(var imageUrl: String? = "") : Serializable
