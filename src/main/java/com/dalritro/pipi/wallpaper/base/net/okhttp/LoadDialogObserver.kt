/*
 * Observes network states and closes a loading dialog once a request ends in success or error; any
 * other state leaves it untouched.
 */
package com.dalritro.pipi.wallpaper.base.net.okhttp

import android.app.Dialog
import android.content.Context
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkObserver
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkState
import java.lang.ref.WeakReference

class LoadDialogObserver(context: Context) : NetworkObserver<NetworkState> {
    private var loadDialog: Dialog? = null
    private val contextRef = WeakReference(context)

    override fun onChanged(state: NetworkState) {
        // The context is held weakly; once it has been collected, state changes are ignored.
        contextRef.get() ?: return
        when (state) {
            NetworkState.SUCCESS -> loadDialog?.dismiss()

            NetworkState.ERROR -> loadDialog?.dismiss()

            else -> {
            }
        }
    }
}
