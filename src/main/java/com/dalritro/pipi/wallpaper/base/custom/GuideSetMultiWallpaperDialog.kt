/*
 * Full-screen guide popup that prompts the user to set multiple wallpapers, with a "shown" flag
 * kept in SPUtils. The companion's show() wraps a new instance in a DialogFactory builder. Callers
 * can check isShown() before presenting it. onShow marks the flag and logs an event. Tapping the
 * image runs the callback and then dismisses. Any other tap only dismisses, without running the
 * callback.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.widget.ImageView
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import unnamed.DialogFactory
import unnamed.EventTracker
import unnamed.StringCipher

class GuideSetMultiWallpaperDialog(
    var mContext: Context,
    var setWallpaperCallback: () -> Unit
) : BaseFullScreenPopupView(mContext) {

    companion object {
        private val KEY_GUIDE_SET_MULTI_WALLPAPER_SHOWN =
            StringCipher.decrypt("")
        private const val KEY_GUIDE_SET_MULTI_WALLPAPER_SHOWN_VALUE = true
        /**
         * Returns false until markShown has written the flag.
         */
        fun isShown(): Boolean {
            return SPUtils.getInstance()
                .getBoolean(StringCipher.decrypt(""), false)
        }

        /**
         * Called from onShow, so the flag is set as soon as the popup appears, even if the user
         * never taps the image.
         */
        fun markShown() {
            SPUtils.getInstance().put(StringCipher.decrypt(""), KEY_GUIDE_SET_MULTI_WALLPAPER_SHOWN_VALUE)
        }

        /**
         * The same Context is passed to the builder and to the popup view.
         */
        fun show(activity: Context, setWallpaperCallback: () -> Unit) {
            DialogFactory.DialogBuilder(activity)
                .setCustomView(GuideSetMultiWallpaperDialog(activity, setWallpaperCallback))
                .show()
        }
    }


    override fun getImplLayoutId(): Int {
        return R.layout.guide_set_multi_wallpaper
    }

    override fun onCreate() {
        super.onCreate()
        popupImplView.setOnClickListener { dismiss() }
        popupImplView.findViewById<ImageView>(R.id.ivSetMultiWallpaper).setOnClickListener {
            // Runs only for the image tap, and before dismiss().
            setWallpaperCallback.invoke()
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
        markShown()
        EventTracker.onEvent(
            StringCipher.decrypt(""), EventTracker.mapOf(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                actionType = StringCipher.decrypt("")
            )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
    }
}
