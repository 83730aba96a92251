/*
 * Full-screen popup that hosts pwdProtectView for the forgotten-password path. It cannot be closed
 * by touching outside, so it leaves only through the view's close or verified events.
 */
package com.dalritro.pipi.wallpaper.lock.dialog

import android.content.Context
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.lock.secret.TextLockSecretProtectionView
import kotlinx.android.synthetic.main.dialog_pwd_forget.view.*

class PwdForgetDialog(
    mContext: Context,
    var setCallback: (Int) -> Unit
) : BaseFullScreenPopupView(mContext) {
    override fun onCreate() {
        super.onCreate()
        setupSecretProtectionListener()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_pwd_forget
    }

    override fun isDismissOnTouchOutside(): Boolean = false

    private fun setupSecretProtectionListener() {
        pwdProtectView.setSecretProtectionListener(object :
            TextLockSecretProtectionView.SecretProtectionListener {
            override fun onClose() {
                dismiss()
            }

            // On success setCallback receives 1 before the dialog is dismissed, while close
            // dismisses without any callback, so the caller can tell the two outcomes apart.
            override fun onVerified() {
                setCallback.invoke(1)
                dismiss()
            }
        })
    }

}
