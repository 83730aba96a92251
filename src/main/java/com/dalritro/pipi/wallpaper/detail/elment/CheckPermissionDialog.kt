/*
 * Shows a centered permission prompt whose hint text depends on style, and reports the user's
 * choice through PermissionCallBack. The caller sets the callback with withCallBack before the
 * dialog is shown. onCreate builds the text and wires the three buttons, and each button closes
 * the dialog.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import kotlinx.android.synthetic.main.layout_check_permission_dialog.view.*
import unnamed.StringCipher

class CheckPermissionDialog(var activity: Activity,var style: Int=0) :
    BaseCenterPopupView(activity) {
    var callBack:PermissionCallBack?=null
    interface PermissionCallBack{
        /**
         * @param type 对应的功能类型
         * @param which 0 不开启    1 立即开启
         */
        fun onChoice(type:Int,which:Int)
    }
    override fun getImplLayoutId(): Int {
        return  R.layout.layout_check_permission_dialog
    }

    /**
     * Caps the width at 64dp below the screen width; for example, a 1080px screen at density 3
     * gives 1080 - 192 = 888px.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()- ConvertUtils.dp2px(64f)
    }

    override fun onCreate() {
        super.onCreate()
        // Only styles 1 and 2 add a prefix; any other style leaves it empty.
        val hintInfo1=when(style){
            1->{
                StringCipher.decrypt("")
            }
            2->{
                StringCipher.decrypt("")
            }
            else->""
        }
        val info1=StringCipher.decrypt("")
        val info2=hintInfo1+StringCipher.decrypt("")
        findViewById<TextView>(R.id.tvHintInfo).text=info1+info2
        // Closing reports nothing to the callback.
        contentView.imgClose.setOnClickListener {
            dismiss()
        }
        tvNoOpened.setOnClickListener {
            // style is passed back as the type, so the listener can tell which feature the prompt
            // was for.
            callBack?.onChoice(style,0)
            dismiss()
        }
        tvOpened.setOnClickListener {
            callBack?.onChoice(style,1)
            dismiss()
        }
    }

    fun withCallBack(callBack:PermissionCallBack?): CheckPermissionDialog {
        this.callBack=callBack
        return this
    }

}
