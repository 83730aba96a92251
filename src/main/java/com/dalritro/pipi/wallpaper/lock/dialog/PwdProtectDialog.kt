/*
 * Shows a full-screen popup that hosts a TextLockSecretProtectionView and reports successful
 * verification to the caller. Closing from the view only dismisses, and verifying invokes the
 * callback with 1 and then dismisses. Back press is ignored, so these two listener paths are the
 * only ways out.
 */
package com.dalritro.pipi.wallpaper.lock.dialog

import android.content.Context
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.lock.secret.TextLockSecretProtectionView

class PwdProtectDialog(mContext: Context, setCallback: (Int) -> Unit) :
    BaseFullScreenPopupView(mContext) {

    val viewCache = mutableMapOf<Int, View>()

    private var callback: (Int) -> Unit
    var setCallback: (Int) -> Unit
        get() = callback
        set(value) {
            callback = value
        }

    init {
        this.callback = setCallback
    }

    private fun setupProtectView() {
        (findViewCached(R.id.pwdProtectView) as TextLockSecretProtectionView).setSecretProtectionListener(
            object : TextLockSecretProtectionView.SecretProtectionListener {
                override fun onClose() {
                    dismiss()
                }

                override fun onVerified() {
                    // The callback runs only on this path, so the caller never receives 1 when the
                    // user closes instead.
                    callback(1)
                    dismiss()
                }
            }
        )
    }

    override fun isDismissOnBackPressed(): Boolean = false

    override fun onCreate() {
        super.onCreate()
        setupProtectView()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_pwd_protect
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun findViewCached(resId: Int): View? {
        // The first non-null lookup is cached. A missing id returns null without being stored, so
        // later calls search the view tree again.
        return viewCache.getOrPut(resId) { findViewById<View>(resId) ?: return null }
    }
}
