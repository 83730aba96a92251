/*
 * Landing page screen that sets its title and places a LandingWallpaperFragment into
 * landingContainer while initialising views.
 */
package com.dalritro.pipi.wallpaper.landing

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import kotlinx.android.synthetic.main.activity_landing.*
import unnamed.StringCipher

/**
 * 落地页
 */
class LandingActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_landing
    }

    override fun initViews() {
        tvTitle.text = StringCipher.decrypt("")
        // Uses add, so each call to initViews puts another fragment instance into the container.
        supportFragmentManager.beginTransaction().add(R.id.landingContainer, LandingWallpaperFragment())
            .commit()
    }
}
