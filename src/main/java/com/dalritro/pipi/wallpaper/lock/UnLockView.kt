/*
 * Inflates the unlock layout into a RelativeLayout. One frame later it sets the TextLockerView to
 * UNLOCK mode and makes a click anywhere on the view report a tag. Child lookups go through a
 * per-id view cache.
 */
package com.dalritro.pipi.wallpaper.lock

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.IdRes
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import com.dalritro.pipi.wallpaper.textlock.widget.TextLockerView
import unnamed.StringCipher

class UnLockView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    companion object {
        private fun setupView(view: UnLockView) = view.run {
            onInflated()
            setLockMode()
            bindClick()
        }

        private fun onForgetPwdClick(view: View) {
            Tag.report(StringCipher.decrypt(""))
        }
    }


    private fun onInflated() {

    }

    private fun setLockMode() {
        (findCachedView(R.id.textLockView) as TextLockerView).setLockMode(LockViewMode.UNLOCK)
    }

    private fun bindClick() {
        setOnClickListener { onForgetPwdClick(it) }
    }

    init {
        isClickable = true
        LayoutInflater.from(context).inflate(R.layout.layout_text_un_lock_view, this)
        // setupView is deferred with post. viewCache is declared below this block and is
        // initialised in textual order, so calling findCachedView here would hit an uninitialised
        // map.
        post { setupView(this) }
    }

    val viewCache = mutableMapOf<Int, View>()

    fun clearCache() {
        viewCache.clear()
    }

    /**
     * Caches only views that are found, so a missing id is looked up again on every call. Call
     * clearCache if children are replaced.
     */
    fun findCachedView(@IdRes viewId: Int): View? =
        viewCache[viewId] ?: run {
            val t = findViewById<View>(viewId)
            t?.also { viewCache[viewId] = it }
        }


}
