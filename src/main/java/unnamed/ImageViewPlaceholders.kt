package unnamed

import android.widget.ImageView

/** Shows the drawable [resId] with rounded corners of [cornerRadius] pixels (as [loadRoundedResource]). */
fun ImageView.loadRoundedWithPlaceholder(resId: Int, cornerRadius: Int) = loadRoundedResource(resId, cornerRadius)
