package com.dalritro.pipi.wallpaper.lock.parameter

import android.content.Context
import android.content.Intent
import android.view.View
import com.dalritro.pipi.wallpaper.base.BaseActivity

/** The text lock settings screen: hosts [TextLockParameterView], whose close button leaves it. */
class TextLockParameterActivity : BaseActivity() {

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, TextLockParameterActivity::class.java)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private var parameterView: TextLockParameterView? = null

    override fun createContentView(): View {
        val view = TextLockParameterView(this)
        view.setCloseEvent { finish() }
        parameterView = view
        return view
    }

    override fun onResume() {
        super.onResume()
        // permissions may have been granted in the system settings meanwhile
        parameterView?.updatePermissionHints()
    }
}
