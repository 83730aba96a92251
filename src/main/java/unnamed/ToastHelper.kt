package unnamed

import android.widget.Toast
import com.blankj.utilcode.util.ToastUtils

/** Shows a toast on the main thread. */
object ToastHelper {

    @JvmStatic
    @JvmOverloads
    fun show(text: CharSequence?, duration: Int = Toast.LENGTH_SHORT) {
        if (duration == Toast.LENGTH_LONG) ToastUtils.showLong(text) else ToastUtils.showShort(text)
    }
}
