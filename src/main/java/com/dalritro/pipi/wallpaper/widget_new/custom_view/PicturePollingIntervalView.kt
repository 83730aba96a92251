/*
 * Shows the current picture polling interval of an EditConfig entry as a tappable row and lets the
 * user pick a new one from a dialog. update stores the config and shows the label of the
 * PollingIntervalEnum entry whose time equals the config's interval, or an empty label when none
 * matches. A click opens the dialog, and its selection callback writes the chosen time into the
 * stored config, refreshes the label, then notifies the listener. Before update is called, a pick
 * changes only the label and the listener.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import unnamed.DialogFactory

class PicturePollingIntervalView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    /**
     * Views found through findCachedView, keyed by id; entries stay until clearViewCache is
     * called.
     */
    private val viewCache = mutableMapOf<Int, View>()
    
    /**
     * Called after each dialog pick, when the stored config and the label already hold the new
     * value.
     */
    var listener: OnIntervalChangedListener? = null
    private var config: EditConfig.PicturePollingInterval? = null

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.widget_detail_picture_polling_interval, this)
        // The whole row is the click target; the dialog opens only when the context is an
        // Activity, so otherwise a click does nothing.
        setOnClickListener {
            showIntervalDialog(context, this, it)
        }
    }

    fun update(config: EditConfig.PicturePollingInterval) {
        this.config = config
        val find =
            PicturePollingIntervalDialog.PollingIntervalEnum.values()
                .find { it.time == config.interval }
        findViewById<TextView>(R.id.tvInterval)?.text = find?.enumName ?: ""
    }

    interface OnIntervalChangedListener {

        fun onIntervalChanged()

    }

    fun findCachedView(id: Int) : View? {
        // A found view is cached, but a missing id is not, so it is looked up again on every call.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    fun clearViewCache() = viewCache.clear()

    companion object {

        // Builds a dialog that cannot be cancelled, is not full screen and does not dim behind,
        // with a PicturePollingIntervalDialog as its content.
        private fun showIntervalDialog(context: Context, view: PicturePollingIntervalView, v: View) {
            (context as? Activity)?.let { activity ->
                DialogFactory.DialogBuilder(activity)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setFullScreen(false)
                    .setDimBehind(false)
                    .setContent(
                        PicturePollingIntervalDialog(context) {
                            // With no config yet, the write is skipped but the label and listener
                            // still update.
                            view.config?.run {
                                interval = it.time
                            }
                            view.findViewById<TextView>(R.id.tvInterval)?.text = it.enumName

                            view.listener?.onIntervalChanged()
                        }
                    )
                    .show()
            }
        }

    }

}
