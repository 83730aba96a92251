/*
 * A centred popup asking the user to accept an agreement, sized to the screen width minus 48dp. On
 * creation it may restyle the agree button, builds its message text, and wires two buttons. Agree
 * reports 200 to the callback and dismisses; cancel only dismisses.
 */
package com.dalritro.pipi.wallpaper.mine.elment

import android.content.Context

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.noober.background.drawable.DrawableCreator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView

import kotlinx.android.synthetic.main.dialog_confirm_agreenment.view.*

import unnamed.Callback2
import unnamed.FeatureFlags
import unnamed.StringCipher

class ConfirmAgreementDialog(context: Context, private var callback: Callback2<Int>) : BaseCenterPopupView(context) {

    /**
     * The click handler reads callback when tapped, so a value set here before the tap replaces
     * the constructor's.
     */
    var customCallBack  : Callback2<Int>
        get() = callback
        set(value) {
            callback  = value
        }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_confirm_agreenment
    }

    //最大宽度
    override fun getMaxWidth(): Int {
        // For example, a 1080px-wide screen at density 3 gives 1080 − 144 = 936px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(48f)
    }
    override fun getPopupWidth(): Int {
        return  ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(48f)
    }

    override fun onCreate() {
        super.onCreate()
        if(FeatureFlags.isThemeColorEnabled()){
            val builder = DrawableCreator.Builder()
            builder.setSolidColor(ContextCompat.getColor(context, R.color.theme_color_nature))
            // A radius far above the button height rounds both ends into a pill shape.
            builder.setCornersRadius(500f)
            tvAgree.background = builder.build()
        }
        // The app name sits between two decrypted text pieces.
        tv1.text = StringCipher.decrypt("") + StringUtils.getString(R.string.app_name) + StringCipher.decrypt("")
        tvAgree.setOnClickListener {
            callback.call(200)

            dismiss()

        }

        tvCancel.setOnClickListener {

            // Cancel sends nothing to the callback.
            dismiss()
        }



    }

}
