/*
 * Shows a centered loading popup built from the dialog_loading layout, optionally replacing the
 * progress label with text given at construction.
 */
package com.dalritro.pipi.wallpaper.base

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import java.util.LinkedHashMap

class LoadingDialog(activity: Activity, textStr: String = "") :
    BaseCenterPopupView(activity) {

    @JvmField
    var viewCache32: MutableMap<Int, View> = LinkedHashMap()

    private var loadingText = textStr

    override fun onCreate() {
        super.onCreate()
        // An empty text leaves the label as the layout defines it.
        if (!TextUtils.isEmpty(loadingText)) (findViewCached(R.id.tvProgress) as TextView).text = loadingText
    }

    override fun getImplLayoutId() = R.layout.dialog_loading

    override fun clearViewCache() = viewCache32.clear()

    /**
     * Caches each view by id after its first lookup. Ids that resolve to null are not cached and
     * are searched again on every call, and clearViewCache empties the map.
     */
    override fun findViewCached(id: Int): View? {
        var view = viewCache32[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache32[id] = view
            }
        }
        return view
    }

    var activity: Activity = activity
}
