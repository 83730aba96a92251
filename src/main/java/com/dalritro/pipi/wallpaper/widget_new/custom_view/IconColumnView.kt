/*
 * Presents a minus/plus stepper for an icon column count. The inflated layout supplies the number
 * label and both buttons, which are fetched once through a view cache. Each accepted tap moves
 * curNum one step within the bean's min and max, copies it into the current IconColumnNumBean and
 * reports that bean to the listener. update swaps in a bean from outside and shows its count, and
 * later taps write into that same instance.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.StringCipher

class IconColumnView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RelativeLayout(context, attrs) {

    /**
     * Notified after each accepted tap, and never for a tap that is rejected at a bound.
     */
    interface Listener {
        fun onValueChanged(iconColumnNum: IconColumnNumBean)
    }

    var listener: Listener? = null

    // Declared before the init block, which looks views up through this cache
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    var iconColumnNum: IconColumnNumBean

    /**
     * Working value that the buttons step. update resets it from the bean, but until then it
     * starts at 4 rather than at the bean's own count.
     */
    var curNum: Int = 4

    init {
        iconColumnNum = IconColumnNumBean()
        LayoutInflater.from(context).inflate(R.layout.widget_detail_icon_column, this)
        refreshNumText()
        bindClickListeners()
        initOptional()
    }

    private fun refreshNumText() {
        (getCachedView(R.id.tvNum) as TextView).text = iconColumnNum.curNum.toString()
    }

    private fun bindClickListeners() {
        (getCachedView(R.id.tvSub) as TextView)
            .setOnClickListener {
            val numText = curNum.dec()
            // Bound check before committing: with min 1 and curNum 1, the decrement gives 0, fails
            // here, and the tap changes nothing.
            if (numText >= iconColumnNum.min) {
                curNum = numText
            } else {
                return@setOnClickListener
            }
            (getCachedView(R.id.tvNum) as TextView).text = curNum.toString()
            iconColumnNum.curNum = curNum
            listener?.onValueChanged(iconColumnNum)
        }

        (getCachedView(R.id.tvAdd) as TextView).setOnClickListener {
            val numText = curNum.inc()
            if (numText <= iconColumnNum.max) {
                curNum = numText
            } else {
                return@setOnClickListener
            }
            (getCachedView(R.id.tvNum) as TextView).text = curNum.toString()
            iconColumnNum.curNum = curNum
            listener?.onValueChanged(iconColumnNum)
        }
    }

    /**
     * Keeps a reference to the given bean, so later taps modify the caller's object directly.
     */
    fun update(iconColumnNum: IconColumnNumBean) {
        Tag.log(Tag.DEFAULT_TAG, "${StringCipher.decode("")}$iconColumnNum")
        this.iconColumnNum = iconColumnNum
        curNum = iconColumnNum.curNum
        (getCachedView(R.id.tvNum) as TextView).text = curNum.toString()
    }

    private fun initOptional() {

    }

    fun clearViewCache() {
        viewCache.clear()
    }

    // Returns the view with the given id, caching it once found
    fun getCachedView(id: Int): View? {
        // Ids that findViewById cannot resolve are not stored, so they are looked up again on
        // every call.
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
