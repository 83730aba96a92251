/*
 * Shows a centered popup after a wallpaper is set for a given scene, with a three-part colored
 * message and event reports on show and on each tap. The close icon and the confirm text each
 * report their own event and then dismiss. Dismiss passes 200 to the caller's callback only while
 * closeState is still 0. Each show also calls WallPaperModuleHelper.decrementCounter once.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import unnamed.EventTracker
import unnamed.ExecBean
import unnamed.StringCipher

class SettingSuccessful4DecorateDialog(var activity: Activity,
                                       var sceneType: SetSuccessScene,
                                       var bean: ExecBean? = null,
                                       var callback: (closeState: Int) -> Unit = {}) :
    BaseCenterPopupView(activity) {

    // Gates the callback in dismiss. This class never changes it, so unless a caller sets a
    // non-zero value, every dismiss invokes the callback with 200.
    var closeState: Int = 0

    override fun dismiss() {
        super.dismiss()
        // The callback runs after super.dismiss, so the popup has already started closing when the
        // caller receives 200.
        if (0 == closeState) {
            callback.invoke(200)
        }
    }

    override fun onCreate() {
        super.onCreate()

        // Posting queues the span building on the UI thread to run after onCreate returns, instead
        // of running it inline.
        findViewById<TextView>(R.id.tv2).post {
            val tv = findViewById<TextView>(R.id.tv2)
            // Each of the three appended segments gets its own color. Color.parseColor throws
            // IllegalArgumentException if the decrypted text is not a valid color string.
            SpanUtils.with(tv)
                .append(StringCipher.decrypt("")).setForegroundColor(Color.parseColor(StringCipher.decrypt("")))
                .append(StringCipher.decrypt("")).setForegroundColor(Color.parseColor(StringCipher.decrypt("")))
                .append(StringCipher.decrypt("")).setForegroundColor(Color.parseColor(StringCipher.decrypt("")))
                .create()
        }

        findViewById<ImageView>(R.id.imgSettingClose).setOnClickListener {
            EventTracker.report(StringCipher.decrypt(""),
                                EventTracker.copy(StringCipher.decrypt(""),
                                                  StringCipher.decrypt(""),
                                                  StringCipher.decrypt(""),
                                                  StringCipher.decrypt("")))
            // The event is reported before dismiss, so it is sent before the callback fires.
            dismiss()
        }

        findViewById<TextView>(R.id.tvSure).setOnClickListener {
            EventTracker.report(StringCipher.decrypt(""),
                                EventTracker.copy(StringCipher.decrypt(""),
                                                  StringCipher.decrypt(""),
                                                  StringCipher.decrypt(""),
                                                  StringCipher.decrypt("")))
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_layout_setting_callback_for_decorate


    // For example, on a 1080px-wide screen at density 3, dp2px(64f) is 192, giving 888px, which
    // leaves 32dp on each side.
    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)

    // Uses the same value as getMaxWidth, so the popup takes exactly the largest width allowed.
    override fun getPopupWidth(): Int = ScreenUtils.getScreenWidth()  - ConvertUtils.dp2px(64f)

    override fun onShow() {
        super.onShow()
        EventTracker.report(StringCipher.decrypt(""),
                            EventTracker.copy(StringCipher.decrypt(""),
                                              StringCipher.decrypt(""),
                                              eventTypeExt = StringCipher.decrypt("")))
        // This runs on every onShow, so showing the same instance twice decrements the counter
        // twice.
        WallPaperModuleHelper.decrementCounter()
    }
}
