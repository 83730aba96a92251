/*
 * Gives a companion factory that builds a loading popup from the QR-code loading layout through
 * DialogFactory and shows it at once.
 */
package com.dalritro.pipi.wallpaper.qrcode.detail

import android.content.Context
import com.lxj.xpopup.impl.LoadingPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.DialogFactory

class QRCodeLoadingDialog(context: Context) : BaseCenterPopupView(context) {

    companion object LoadingViewFactory{

        /**
         * 创建Loading
         */
        fun create(context: Context):LoadingPopupView{
            // Because apply calls show() before returning, callers get a popup that is already
            // visible and must dismiss it themselves.
            return DialogFactory.DialogBuilder(context = context).loading(msg="",layoutId = R.layout.dialog_qr_code_loading).apply {
                show()
            }
        }
    }

}
