/*
 * Shows a centered popup about a missing permission, with two buttons. The left button only
 * dismisses. The right button either hands control to a registered DialogCallBack, or builds an
 * intent that targets this app's package, starts it from the stored context and then dismisses.
 * The two withDialogCallBack overloads return the dialog so they can be chained at construction,
 * and they must be called before the user taps.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import kotlinx.android.synthetic.main.layout_dialog_request_permission.view.*
import unnamed.ResultCallback2
import unnamed.StringCipher

class RequestPermissionDialog constructor(context: Context) : BaseCenterPopupView(context) {

    var myContext = context
    var dialogCallBack: ResultCallback2<String>? = null

    /** What the confirm button does instead of opening the app's settings page itself. */
    interface DialogCallBack {
        fun confirm()
    }

    private var confirmCallBack: DialogCallBack? = null

    override fun onCreate() {
        super.onCreate()

        contentView.tvLeft.setOnClickListener {
            dismiss()
        }

        contentView.tvRight.setOnClickListener {
            // A registered confirm handler fully replaces the intent path: confirm runs, the
            // dialog dismisses, and the handler returns before any intent is built.
            confirmCallBack?.let {
                it.confirm()
                dismiss()
                return@setOnClickListener
            }

            val intent = Intent()
            // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when myContext is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            // GINGERBREAD and later get an action plus a URI whose scheme-specific part is this
            // app's package name. FROYO and older get an explicit component, with the package name
            // passed as an extra.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                intent.action = StringCipher.decode("")
                intent.data = Uri.fromParts(StringCipher.decode(""), myContext.packageName, null)
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                intent.action = StringCipher.decode("")
                intent.setClassName(
                    StringCipher.decode(""),
                    StringCipher.decode("")
                )
                intent.putExtra(
                    StringCipher.decode(""),
                    myContext.packageName
                )
            }

            //发送跳转
            myContext.startActivity(intent)

            dismiss()
        }


    }


    fun withDialogCallBack(callBack: ResultCallback2<String>?): RequestPermissionDialog {
        dialogCallBack = callBack
        return this
    }

    /**
     * Kotlin picks this overload by argument type. Passing null clears an earlier handler, so the
     * right button falls back to the intent path.
     */
    fun withDialogCallBack(callBack: DialogCallBack?): RequestPermissionDialog {
        confirmCallBack = callBack
        return this
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_request_permission
    }
}
