/*
 * Shows a centred popup with a three-part coloured message, hides the tv3 text and reports an
 * event when it is created. The confirm button and the close icon each report an action event and
 * then dismiss the popup. Views are looked up by id once and kept in a map until the cache is
 * cleared.
 */
package com.dalritro.pipi.wallpaper.assorted

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.EventTracker
import unnamed.StringCipher

/**
 * 功能描述：设置成功弹框
 */
class AssortedSettingSuccessfulDialog(
    var activity: Activity,
    var object_id: String
) : BaseCenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_layout_setting_callback_for_decorate
    }

    /**
     * 初始化视图
     */
    override fun onCreate() {
        (findViewCached(R.id.tv2) as TextView).post {
            // 设置文案
            SpanUtils.with(findViewCached(R.id.tv2) as TextView)
                .append(StringCipher.decrypt(""))
                .setForegroundColor(Color.parseColor(StringCipher.decrypt("")))
                .append(StringCipher.decrypt(""))
                .setForegroundColor(Color.parseColor(StringCipher.decrypt("")))
                .append(StringCipher.decrypt(""))
                .setForegroundColor(Color.parseColor(StringCipher.decrypt("")))
                .create()
        }
        (findViewCached(R.id.tv3) as TextView).visibility = View.GONE
        (findViewCached(R.id.tvSure) as TextView).setOnClickListener {
            // Reports the confirm tap with its own action string before the popup closes.
            trackSettingEvent(StringCipher.decrypt(""))
            this.dismiss()
        }
        (findViewCached(R.id.imgSettingClose) as ImageView).setOnClickListener {
            // Uses the same reporting path as the confirm button, with a different action string.
            trackSettingEvent(StringCipher.decrypt(""))
            this.dismiss()
        }
        // Runs on each onCreate and is tagged with object_id, but, unlike trackSettingEvent,
        // carries no action field.
        EventTracker.report(
            StringCipher.decrypt(""), EventTracker.buildEvent(
                eventId = StringCipher.decrypt(""),
                eventName = StringCipher.decrypt(""),
                objectType = StringCipher.decrypt(""),
                objectId = object_id
            )
        )
    }

    /**
     * Both buttons go through here, so their events share every field except the action passed in.
     */
    private fun trackSettingEvent(action: String) {
        EventTracker.report(
            StringCipher.decrypt(""), EventTracker.buildEvent(
                eventId = StringCipher.decrypt(""),
                eventName = StringCipher.decrypt(""),
                action = action,
                objectType = StringCipher.decrypt(""),
                objectId = object_id
            )
        )
    }

    /**
     * Filled lazily by findViewCached and emptied by clearViewCache.
     */
    val views: MutableMap<Int, View> = LinkedHashMap()

    override fun clearViewCache() {
        views.clear()
    }

    // Looks the view up once and keeps it for later calls
    override fun findViewCached(id: Int): View? {
        var view = views[id]
        if (view == null) {
            view = findViewById(id)
            // A null result is not stored, so an id that is absent is searched again on every
            // call.
            if (view != null) {
                views[id] = view
            }
        }
        // Callers cast this with a non-null `as`, so every id they pass must exist in the layout.
        return view
    }
}
