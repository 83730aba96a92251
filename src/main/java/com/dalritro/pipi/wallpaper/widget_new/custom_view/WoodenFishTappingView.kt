/*
 * Lets the user choose between manual and automatic tapping with a radio group from an inflated
 * layout. The choice is written into the bound EditConfig.WoodenFishTappingMethod and reported to
 * an AutoModeListener. update() binds the config object. Until it is called, a user change only
 * reaches the listener. checkedId holds the last applied selection, so check events that repeat it
 * or clear the group are ignored.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.annotation.IdRes
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

class WoodenFishTappingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    interface AutoModeListener {
        fun onAutoModeChanged(isAuto: Boolean)
    }

    private val radioGroup: RadioGroup by lazy { findViewById(R.id.radioGroup) }

    private var woodenFishMethod: EditConfig.WoodenFishTappingMethod? = null
    private var listener: AutoModeListener? = null
    private var checkedId = R.id.rbManual

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.widget_detail_custom_woodenfish_tapping_method, this)
        // clearCheck() in update() fires this with -1, which is skipped. The later check() then
        // matches the checkedId that was already stored, so update() neither writes back to the
        // config nor notifies the listener.
        radioGroup.setOnCheckedChangeListener { group, _ ->
            val id = group.checkedRadioButtonId
            if (id != -1 && id != this.checkedId) {
                this.checkedId = id
                woodenFishMethod?.auto = id == R.id.rbAuto
                listener?.onAutoModeChanged(id == R.id.rbAuto)
            }
        }
    }

    fun getListener() = listener

    fun setListener(listener: AutoModeListener?) {
        this.listener = listener
    }

    fun update(info: EditConfig.WoodenFishTappingMethod) {
        radioGroup.clearCheck()
        // checkedId is set before check() so the callback treats the change as no change. For
        // example, info.auto = true stores rbAuto, and the callback sees rbAuto == checkedId and
        // returns.
        checkedId = if (info.auto) R.id.rbAuto else R.id.rbManual
        radioGroup.check(checkedId)
        woodenFishMethod = info
    }

    private var viewCache: MutableMap<Int, View> = mutableMapOf()
    fun clearViews() {
        viewCache.clear()
    }
    /**
     * Only non-null results are cached, so an id missing from the layout is searched again on
     * every call.
     */
    fun findCachedView(@IdRes id: Int): View? {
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
