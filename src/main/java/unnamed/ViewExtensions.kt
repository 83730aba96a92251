/*
 * Attaches a click listener that debounces calls to block, interval defaulting to 500.
 */
package unnamed

import android.view.View

import com.drake.brv.listener.OnDebounceClickListener

fun View.setDebounceClickListener(interval: Long = 500, block: (View) -> Unit) {
    setOnClickListener(OnDebounceClickListener(interval, block))
}
