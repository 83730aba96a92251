/*
 * Full-screen popup that previews one ThemeBean and lets the user open its detail screen. onCreate
 * binds the cover, author avatar, title, author name, use count and VIP badge, then installs
 * listeners and calls SettingsFlags.markThemeListGuideSeen. Tapping the outer dialogLayout only
 * dismisses, while tapping themeContainer starts ThemeDetailAct with the theme id as a string
 * extra and then dismisses. onDismiss reports an event on every close, whichever path caused it.
 */
package com.dalritro.pipi.wallpaper.theme.guide

import android.content.Context
import android.content.Intent
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.dalritro.pipi.wallpaper.theme.ThemeDetailAct
import kotlinx.android.synthetic.main.dialog_theme_list_hint_guide.view.*
import unnamed.EventTracker
import unnamed.ImageLoader2
import unnamed.SettingsFlags
import unnamed.StringCipher

class ThemeListHintDialog(
    var mContext: Context,
    val item: ThemeBean
) : BaseFullScreenPopupView(mContext) {

    override fun getImplLayoutId(): Int = R.layout.dialog_theme_list_hint_guide

    private fun bindThemeInfo() {
        ImageLoader2.with(context).load(item.coverImg).into(imgCover)
        // The avatar load is skipped entirely when author or headUrl is null, so imgAuthor keeps
        // whatever the layout already shows.
        item.author?.headUrl?.let { ImageLoader2.with(context).load(it).placeholder(R.drawable.place_holder_c12).into(imgAuthor) }
        tvName.text = item.themeTitle ?: ""
        tvAuthor.text = item.author?.name ?: ""
        tvUseInfo.text = item.usedCountStr ?: ""
        // Only a vipFeatures value of exactly 1 shows the badge; any other value hides it with
        // GONE, so it takes no space.
        if (item.vipFeatures == 1) {
            vipLogo.visibility = View.VISIBLE
        } else {
            vipLogo.visibility = View.GONE
        }
    }

    private fun trackEvent(extra: String, itemId: String) {
        EventTracker.report(
            StringCipher.decrypt(""),
            EventTracker.buildEvent(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                extra, itemId
            )
        )
    }

    private fun setupClickListeners() {
        trackEvent("", StringCipher.decrypt(""))
        dialogLayout.setOnClickListener { dismiss() }
        themeContainer.setOnClickListener {
            trackEvent(StringCipher.decrypt(""), StringCipher.decrypt(""))
            val intent = Intent(mContext, ThemeDetailAct::class.java)
            // The id is sent as a String, so ThemeDetailAct has to read it back as a String under
            // sourceExtraKey.
            intent.putExtra(ThemeDetailAct.sourceExtraKey, item.id.toString())
            mContext.startActivity(intent)
            dismiss()
        }
    }

    override fun onCreate() {
        super.onCreate()
        bindThemeInfo()
        setupClickListeners()
        SettingsFlags.markThemeListGuideSeen()
    }

    override fun onDismiss() {
        // This runs on every dismissal, including the open-details path, so opening a theme
        // produces both the click event and this one.
        trackEvent(StringCipher.decrypt(""), StringCipher.decrypt(""))
        super.onDismiss()
    }
}
