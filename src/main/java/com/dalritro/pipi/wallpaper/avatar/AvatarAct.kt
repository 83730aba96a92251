/*
 * Hosts a single AvatarFragment on one screen. start launches the screen from any Context, and
 * initViews adds a new fragment into the container after the base setup runs. findViewCached keeps
 * found views in a map keyed by id until clearViewCache empties it.
 */
package com.dalritro.pipi.wallpaper.avatar

import android.content.Context
import android.content.Intent
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity

class AvatarAct : BaseActivity() {
    private val views = mutableMapOf<Int, View>()

    override fun getLayoutId(): Int {
        return R.layout.activity_avatar_personalized
    }

    override fun initViews() {
        super.initViews()
        supportFragmentManager.beginTransaction()
            .add(dev.utils.R.id.container, AvatarFragment())
            .commitAllowingStateLoss()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, AvatarAct::class.java))
        }
    }

    override fun clearViewCache() {
        views.clear()
    }

    override fun findViewCached(id: Int): View? {
        var view = views[id]
        if (view == null) {
            view = findViewById(id)
            // Only hits are stored, so an id with no view is searched again on every call.
            if (view != null) {
                views[id] = view
            }
        }
        return view
    }
}
