/*
 * Offers a minus/plus stepper for an icon corner value, using the same cached-view lookup as the
 * column stepper. Each accepted tap moves curCorner by one within the IconCorner's min and max,
 * writes it into that IconCorner's corner and passes the object to the listener. update adopts an
 * IconCorner from outside and shows its corner, and after that, taps mutate that instance.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

class IconCornerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RelativeLayout(context, attrs) {

    interface Listener {
        fun onValueChanged(iconCorner: EditConfig.IconCorner)
    }

    var listener: Listener? = null

    // Declared before the init block, which looks views up through this cache
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    var iconCorner: EditConfig.IconCorner

    /**
     * Stepped value. It starts at 10 and is replaced by the IconCorner's corner only when update
     * runs.
     */
    var curCorner: Int = 10

    init {
        iconCorner = EditConfig.IconCorner()
        LayoutInflater.from(context).inflate(R.layout.widget_detail_icon_corner, this)
        refreshCornerText()
        bindClickListeners()
    }

    private fun refreshCornerText() {
        (getCachedView(R.id.tvCorner) as TextView).text = iconCorner.corner.toString()
    }

    private fun bindClickListeners() {
        (getCachedView(R.id.tvSub) as TextView)
            .setOnClickListener {
            val numText = curCorner.dec()
            if (numText >= iconCorner.min) {
                curCorner = numText
            } else {
                return@setOnClickListener
            }
            (getCachedView(R.id.tvCorner) as TextView).text = curCorner.toString()
            iconCorner.corner = curCorner
            listener?.onValueChanged(iconCorner)
        }

        (getCachedView(R.id.tvAdd) as TextView).setOnClickListener {
            val numText = curCorner.inc()
            // With max 20 and curCorner 20, the increment gives 21, fails here, and the label, the
            // IconCorner and the listener stay untouched.
            if (numText <= iconCorner.max) {
                curCorner = numText
            } else {
                return@setOnClickListener
            }
            (getCachedView(R.id.tvCorner) as TextView).text = curCorner.toString()
            iconCorner.corner = curCorner
            listener?.onValueChanged(iconCorner)
        }
    }

    fun update(iconCorner: EditConfig.IconCorner) {
        this.iconCorner = iconCorner
        curCorner = iconCorner.corner
        (getCachedView(R.id.tvCorner) as TextView).text = curCorner.toString()
    }

    /**
     * After clearing, each getCachedView call resolves its id through findViewById again until the
     * view is cached anew.
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    // Returns the view with the given id, caching it once found
    fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

}
