package unnamed

import android.view.View
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Fills a super widget's content view (the previews of widget/custom/detail and the bitmaps the 4 x 6 widgets
 * draw): time, date, weekday, lunar date, battery and the days left in the year, in whichever of these views
 * the style's layout has.
 */
open class SuperWidgetPreviewBinder {

    open fun bind(view: View) {
        val now = Date()
        setText(view, R.id.tvSuperTime, SimpleDateFormat("HH:mm", Locale.getDefault()).format(now))
        setText(view, R.id.tvSuperDate, SimpleDateFormat("MM/dd", Locale.getDefault()).format(now))
        setText(view, R.id.tvSuperWeek, SimpleDateFormat("EEEE", Locale.getDefault()).format(now))
        setText(view, R.id.tvSuperLunar) { MyAppWidgetHelper.getLunarDate() }
        setText(view, R.id.tvSuperBattery) { "${MyAppWidgetHelper.getBatteryLevel()}%" }
        setText(view, R.id.tvSuperDaysLeft) { MyAppWidgetHelper.getRemainingDaysInYear().toString() }
    }

    protected fun setText(view: View, id: Int, text: String) {
        view.findViewById<TextView>(id)?.text = text
    }

    protected fun setText(view: View, id: Int, text: () -> String) {
        val tv = view.findViewById<TextView>(id) ?: return
        tv.text = try {
            text()
        } catch (e: Exception) {
            ""
        }
    }
}
