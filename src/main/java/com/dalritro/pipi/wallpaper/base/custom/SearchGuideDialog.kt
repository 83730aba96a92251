/*
 * Bottom sheet that invites the user to search. Showing it records a tracking event. The close
 * button records an event and dismisses the sheet. The go-search button records an event, starts
 * SearchActivity from mContext and then dismisses the sheet. It shares no state with other dialogs
 * and returns no result to its caller.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.search.SearchActivity
import kotlinx.android.synthetic.main.dialog_search_guide.view.*
import unnamed.EventTracker
import unnamed.StringCipher

class SearchGuideDialog(mContext: Context) : BaseBottomPopupView(mContext) {

    /**
     * Kept as its own field and used as the context that launches SearchActivity.
     */
    var mContext: Context = mContext

    override fun onCreate() {
        super.onCreate()
        imgClose.setOnClickListener {
            EventTracker.trackEvent(
                StringCipher.decrypt(""),
                EventTracker.createParams(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("")
                )
            )
            dismiss()
        }

        tvGoSearch.setOnClickListener {
            EventTracker.trackEvent(
                StringCipher.decrypt(""),
                EventTracker.createParams(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("")
                )
            )
            // The search screen is started before dismiss is called, so the sheet closes while
            // navigation begins.
            mContext.startActivity(Intent(mContext, SearchActivity::class.java))
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
        EventTracker.trackEvent(
            StringCipher.decrypt(""),
            EventTracker.createParams(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                actionName = StringCipher.decrypt("")
            )
        )
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_search_guide
}
