package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dalritro.pipi.wallpaper.base.bean.BaseBean

/**
 * The debug panel of a list item (R.id.llDebugRoot): in a debuggable build it lists the item's recommendation
 * figures (exposure, intention rate, labels, show count, set rate); otherwise it stays hidden.
 */
object LandingDebugHelper {

    fun bind(root: LinearLayout?, bean: BaseBean) {
        root ?: return
        root.removeAllViews()
        if (!AppBuildConfig2.isDebug()) {
            root.visibility = View.GONE
            return
        }
        root.visibility = View.VISIBLE
        listOf(
            bean.wallpaperExposure, bean.wallpaperIntentionPercent, bean.primaryLabel, bean.secondaryLabel,
            bean.totalWpShowCntStd, bean.totalSetWpInteRate
        ).filter { !it.isNullOrEmpty() }.forEach { value ->
            root.addView(TextView(root.context).apply {
                text = value
                textSize = 10f
                setTextColor(0xFFFFFFFF.toInt())
            })
        }
    }
}
