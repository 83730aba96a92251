/*
 * Shows a bottom popup of actions for one theme: close, set wallpaper, set icon and set widget.
 * onCreate calls the setup hooks in order, but only bindClickListeners does any work. Each button
 * reports a tracking event carrying the theme id before acting. The caller's callback gets 100
 * when wallpaper is tapped and 0 when the popup is dismissed. Views are looked up through
 * findViewCached, which stores them in viewCache190.
 */
package com.dalritro.pipi.wallpaper.theme

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import unnamed.Callback2
import unnamed.DialogFactory
import unnamed.EventTracker
import unnamed.PopupAction
import unnamed.StringCipher

/**
 * customCallBack gets two values: 100 from the wallpaper button and 0 from onDismiss.
 */
class ThemeSetDialog(
    var mContext: AppCompatActivity,
    var themeBean: ThemeBean,
    var customCallBack: Callback2<Int>
) : BaseBottomPopupView(mContext),
    PopupAction {
    public override fun getImplLayoutId(): Int = R.layout.dialog_theme_set

    /**
     * Maps a view id to the view found for it. findViewCached fills it and clearViewCache empties
     * it.
     */
    val viewCache190: MutableMap<Int, View> = LinkedHashMap()

    override fun execute() {
        super<PopupAction>.execute()
    }

    /**
     * The hooks run in a fixed order after super.onCreate. prepareData, initViews and
     * onLoadComplete are empty here.
     */
    override fun onCreate() {
        super.onCreate()
        prepareData()
        initViews()
        bindClickListeners()
        onLoadComplete()
    }

    override fun prepareData() {

    }

    override fun initViews() {

    }

    override fun bindClickListeners() {
        // Keeps a named reference to the popup so the click lambdas read its fields explicitly.
        val dialog = this
        (findViewCached(R.id.close) as ImageView).setOnClickListener { view ->
            EventTracker.report(
                StringCipher.decode(""),
                EventTracker.buildEvent(
                    eventName = StringCipher.decode(""),
                    eventTab = StringCipher.decode(""),
                    position = StringCipher.decode(""),
                    module = StringCipher.decode(""),
                    themeId = dialog.themeBean.id.toString()
                )
            )
            // Close reports its event first and then dismisses the popup, so the event is sent
            // even though the popup goes away.
            dialog.dismiss()
        }
        (findViewCached(R.id.tvSetWallpaper) as TextView).setOnClickListener { view ->
            EventTracker.report(
                StringCipher.decode(""),
                EventTracker.buildEvent(
                    eventName = StringCipher.decode(""),
                    eventTab = StringCipher.decode(""),
                    position = StringCipher.decode(""),
                    module = StringCipher.decode(""),
                    themeId = dialog.themeBean.id.toString()
                )
            )
            // Tapping wallpaper does not dismiss the popup. It passes 100 to the callback, which
            // the caller can tell apart from the 0 sent on dismiss.
            dialog.customCallBack.call(100)
        }
        (findViewCached(R.id.tvSetIcon) as TextView).setOnClickListener { view ->
            EventTracker.report(
                StringCipher.decode(""),
                EventTracker.buildEvent(
                    eventName = StringCipher.decode(""),
                    eventTab = StringCipher.decode(""),
                    position = StringCipher.decode(""),
                    module = StringCipher.decode(""),
                    themeId = dialog.themeBean.id.toString()
                )
            )
            // Opens ThemeSetIconAndWidgetDialog as a cancelable popup, built with only the
            // activity and the theme.
            DialogFactory.DialogBuilder(dialog.mContext)
                .setCancelable(true)
                .setPopup(ThemeSetIconAndWidgetDialog(dialog.mContext as AppCompatActivity, dialog.themeBean))
                .show()
        }
        // The id is kept in a local because both the listener below and the visibility check at
        // the end use it.
        val tvSetWidget = R.id.tvSetWidget
        (findViewCached(tvSetWidget) as TextView).setOnClickListener { view ->
            EventTracker.report(
                StringCipher.decode(""),
                EventTracker.buildEvent(
                    eventName = StringCipher.decode(""),
                    eventTab = StringCipher.decode(""),
                    position = StringCipher.decode(""),
                    module = StringCipher.decode(""),
                    themeId = dialog.themeBean.id.toString()
                )
            )
            // Opens the same dialog as the icon button, with an extra argument of 1.
            DialogFactory.DialogBuilder(dialog.mContext)
                .setCancelable(true)
                .setPopup(ThemeSetIconAndWidgetDialog(dialog.mContext as AppCompatActivity, dialog.themeBean, 1))
                .show()
        }

        // When privacy is confirmed, the widget button and tv31 are hidden. The widget listener
        // stays attached.
        if (AppManager.isPrivacyConfirmed()) {
            (findViewCached(tvSetWidget) as TextView).visibility = View.GONE
            (findViewCached(R.id.tv31) as TextView).visibility = View.GONE
        }
    }

    override fun onLoadComplete() {

    }

    override fun onDismiss() {
        super.onDismiss()
        // The callback receives 0 after the base dismissal has run.
        customCallBack.call(0)
    }

    /**
     * Only a true argument changes anything. False leaves the button as it is. The safe call skips
     * the update if the view is not found.
     */
    fun updateWallpaperButton(applied: Boolean) {
        if (applied) {
            (findViewCached(R.id.tvSetWallpaper) as TextView?)?.apply {
                isClickable = false
                text = StringCipher.decode("")
                setBackgroundResource(R.drawable.bg_f4f5f6_c35)
                setTextColor(Color.parseColor(StringCipher.decode("")))
            }
        }
    }

    override fun onShow() {
        super.onShow()
        // Reports the show event with the theme id. Unlike the button events, it passes no
        // position.
        EventTracker.report(
            StringCipher.decode(""),
            EventTracker.buildEvent(
                eventName = StringCipher.decode(""),
                eventTab = StringCipher.decode(""),
                module = StringCipher.decode(""),
                themeId = themeBean.id.toString()
            )
        )
    }

    // Looks up a child view by id, remembering views that were found.
    override fun findViewCached(id: Int): View? {
        // Only non-null results are cached. An id with no view is looked up again on every call,
        // while a found view is looked up once.
        val map = viewCache190
        var view = map[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                map[id] = view
            }
        }
        return view
    }

    override fun clearViewCache() {
        // After clearing, every id goes back through findViewById on its next lookup.
        viewCache190.clear()
    }
}
