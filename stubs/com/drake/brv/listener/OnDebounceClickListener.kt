// Stand-in for drake BRV's com.drake.brv.listener.OnDebounceClickListener (not served): a click listener that
// ignores clicks coming within [interval] ms of the last one it passed on.
package com.drake.brv.listener

import android.os.SystemClock
import android.view.View

class OnDebounceClickListener(private val interval: Long = 500, private val block: (View) -> Unit) : View.OnClickListener {
    private var lastTime = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastTime == 0L || now - lastTime >= interval) {
            lastTime = now
            block(v)
        }
    }
}
