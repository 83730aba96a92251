package unnamed

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import androidx.annotation.LayoutRes

/** A toast that shows a layout of the app in the middle of the screen. */
class CustomToast(private val activity: Activity, @LayoutRes private val layoutId: Int) {
    fun show() {
        Toast(activity.applicationContext).apply {
            @Suppress("DEPRECATION")
            view = LayoutInflater.from(activity).inflate(layoutId, null)
            duration = Toast.LENGTH_SHORT
            setGravity(Gravity.CENTER, 0, 0)
        }.show()
    }
}
