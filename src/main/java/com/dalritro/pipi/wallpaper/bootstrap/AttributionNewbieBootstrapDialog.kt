/*
 * Shows a full-screen two-step guide that first offers the set-wallpaper button and then the
 * set-skin button, reporting each choice to an ActionListener. The static show entry checks a
 * process-wide flag, and the flag is set once the skin step appears. From then on, later calls to
 * show open nothing. onCreate wires every button. The blank area moves from the wallpaper step to
 * the skin step, or closes the dialog when the skin step is already showing. Each transition and
 * click logs a tracking event tagged with wallpaperId.
 */
package com.dalritro.pipi.wallpaper.bootstrap

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView

import unnamed.DialogFactory
import unnamed.EventTracker
import unnamed.StringCipher

/**
 * 新用户引导弹窗：先引导设置壁纸，再引导设置皮肤。
 *
 *  - 点击空白区域时，若设置壁纸按钮仍可见，则切换到设置皮肤一步；否则关闭弹窗
 *  - 进入设置皮肤一步后 [setWallpaperApplied] 置 true，之后不再显示
 */
class AttributionNewbieBootstrapDialog(
    context: Context,
    val wallpaperId: Int,
    val listener: ActionListener?,
    /** 弹窗显示类型：1 = 直接从设置皮肤一步开始 */
    var showType: Int = 0
) : BaseFullScreenPopupView(context) {

    /**
     * Views are stored by id on first lookup. An id that findViewById does not find is not cached,
     * so it is looked up again on each call.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    companion object {
        // Held in the companion object, so every instance and every call to show share one value.
        // Once true, it stays true until setWallpaperApplied(false) is called.
        private var wallpaperApplied = false

        fun setWallpaperApplied(applied: Boolean) {
            this.wallpaperApplied = applied
        }

        fun isWallpaperApplied(): Boolean = wallpaperApplied

        /** 便捷静态入口：若已进入设置皮肤一步则不再显示。 */
        fun show(
            activity: Activity,
            wallpaperId: Int,
            listener: ActionListener,
            showType: Int = 0
        ) {
            // After the skin step has been reached in any instance, this returns without building
            // a dialog.
            if (!isWallpaperApplied()) {
                // The dialog is built without a shadow background, and this instance is passed as
                // its custom content.
                DialogFactory.DialogBuilder(activity)
                    .setHasShadowBg(false)
                    .asCustom(AttributionNewbieBootstrapDialog(
                        activity,
                        wallpaperId,
                        listener,
                        showType
                    ))
                    .show()
            }
        }
    }

    /**
     * Both callbacks run after dismiss() has already been requested.
     */
    interface ActionListener {
        /** 点击设置壁纸按钮后回调。 */
        fun onWallpaperChosen()

        /** 点击设置皮肤按钮后回调。 */
        fun onSkinChosen()
    }

    override fun getImplLayoutId(): Int = R.layout.layout_dialog_attribution_newbie_bootstrap

    /** 按 id 查找子 View，并缓存查找结果。 */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findCachedView(id: Int): T {
        // Cache first, then findViewById, storing only non-null results.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        // The cast is unchecked, so the caller's T must match the view type declared in the
        // layout.
        return view as T
    }

    override fun onCreate() {
        // Only the tracking event differs here. Any showType other than 0, such as 2, takes the
        // else branch.
        if (showType == 0) {
            EventTracker.track(
                StringCipher.decrypt(""),
                EventTracker.createEvent(
                    eventId = StringCipher.decrypt(""),
                    operation = StringCipher.decrypt(""),
                    currentPage = StringCipher.decrypt(""),
                    clickId = StringCipher.decrypt(""),
                    resId = wallpaperId.toString()
                )
            )
        } else {
            EventTracker.track(
                StringCipher.decrypt(""),
                EventTracker.createEvent(
                    eventId = StringCipher.decrypt(""),
                    operation = StringCipher.decrypt(""),
                    currentPage = StringCipher.decrypt(""),
                    clickId = StringCipher.decrypt(""),
                    resId = wallpaperId.toString()
                )
            )
        }
        // Only 1 switches the layout to the skin step at creation. A showType of 2 logs the
        // else-branch event but still starts on the wallpaper step.
        if (showType == 1) {
            // 直接从设置皮肤一步开始
            wallpaperApplied = true
            findCachedView<TextView>(R.id.setWallpaper).visibility = View.GONE
            findCachedView<ImageView>(R.id.setWallpaperHint).visibility = View.GONE
            findCachedView<TextView>(R.id.setSkin).visibility = View.VISIBLE
            findCachedView<ImageView>(R.id.setSkinHint).visibility = View.VISIBLE
        }
        // Setting wallpaper visibility to GONE is what moves the step forward. With showType 0,
        // the first blank tap shows the skin step and the second dismisses. With showType 1, the
        // first tap dismisses.
        findCachedView<LinearLayout>(R.id.blank).setOnClickListener {
            if (findCachedView<TextView>(R.id.setWallpaper).visibility == View.VISIBLE) {
                findCachedView<TextView>(R.id.setWallpaper).visibility = View.GONE
                findCachedView<ImageView>(R.id.setWallpaperHint).visibility = View.GONE
                // Two events are logged for a single transition to the skin step.
                EventTracker.track(
                    StringCipher.decrypt(""),
                    EventTracker.createEvent(
                        eventId = StringCipher.decrypt(""),
                        operation = StringCipher.decrypt(""),
                        currentPage = StringCipher.decrypt(""),
                        clickId = StringCipher.decrypt(""),
                        resId = wallpaperId.toString()
                    )
                )
                EventTracker.track(
                    StringCipher.decrypt(""),
                    EventTracker.createEvent(
                        eventId = StringCipher.decrypt(""),
                        operation = StringCipher.decrypt(""),
                        currentPage = StringCipher.decrypt(""),
                        clickId = StringCipher.decrypt(""),
                        resId = wallpaperId.toString()
                    )
                )
                findCachedView<TextView>(R.id.setSkin).visibility = View.VISIBLE
                findCachedView<ImageView>(R.id.setSkinHint).visibility = View.VISIBLE
                // Set only after the skin views are visible, which blocks any further show calls.
                wallpaperApplied = true
            } else {
                EventTracker.track(
                    StringCipher.decrypt(""),
                    EventTracker.createEvent(
                        eventId = StringCipher.decrypt(""),
                        operation = StringCipher.decrypt(""),
                        currentPage = StringCipher.decrypt(""),
                        clickId = StringCipher.decrypt(""),
                        resId = wallpaperId.toString()
                    )
                )
                // Reached only when the wallpaper button is already hidden.
                dismiss()
            }
        }
        findCachedView<TextView>(R.id.setWallpaper).setOnClickListener {
            // 点击埋点：设置壁纸按钮
            EventTracker.track(
                StringCipher.decrypt(""),
                EventTracker.createEvent(
                    eventId = StringCipher.decrypt(""),
                    operation = StringCipher.decrypt(""),
                    currentPage = StringCipher.decrypt(""),
                    clickId = StringCipher.decrypt(""),
                    resId = wallpaperId.toString()
                )
            )
            // The dialog is dismissed first, and the listener is then notified if it is non-null.
            dismiss()
            listener?.onWallpaperChosen()
        }
        findCachedView<TextView>(R.id.setSkin).setOnClickListener {
            // 点击埋点：设置皮肤按钮
            EventTracker.track(
                StringCipher.decrypt(""),
                EventTracker.createEvent(
                    eventId = StringCipher.decrypt(""),
                    operation = StringCipher.decrypt(""),
                    currentPage = StringCipher.decrypt(""),
                    clickId = StringCipher.decrypt(""),
                    resId = wallpaperId.toString()
                )
            )
            // Same order as the wallpaper button. The flag is not changed here, so it depends on
            // whether the skin step was reached earlier.
            dismiss()
            listener?.onSkinChosen()
        }
    }
}
