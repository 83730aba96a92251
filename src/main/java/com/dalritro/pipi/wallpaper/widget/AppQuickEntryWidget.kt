/*
 * Handles the quick entry widget's tap broadcasts. onReceive reads the event code from the intent
 * and maps it through EventType.of. An event with a page opens ActivityTracker's launch intent
 * with that page's id. The one event without a page rebuilds the bean with createWidgetBean and
 * has ActivityTracker redraw that widget id.
 */
package com.dalritro.pipi.wallpaper.widget

import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.ActivityTracker
import unnamed.StringCipher

/**
 * Quick entry widget (2 x 4, QuickEntryRemoteViews): subject, history, search, collection, "change" and the
 * picture block. Its taps come back here as broadcasts carrying an [EventType] code and open the page through
 * the launcher; "change" redraws the widget.
 */
class AppQuickEntryWidget : BaseAppWidget() {

    /**
     * Each event pairs the integer a tap broadcast carries with the page it opens. Recording and
     * collection both lead to MINE. CLICK_CHANGE has no page, which onReceive treats as a redraw.
     */
    enum class EventType(private val code: Int, val page: PageTag?) {
        CLICK_SUBJECT(1, PageTag.SUBJECT),
        CLICK_RECORDING(2, PageTag.MINE),
        CLICK_SEARCH(3, PageTag.SEARCH),
        CLICK_COLLECTION(4, PageTag.MINE),
        CLICK_CHANGE(5, null),
        CLICK_IMG_LAYOUT(6, PageTag.DAY_RECOMMEND);

        fun getCode(): Int = code

        companion object {
            /**
             * A linear search over the values. An unknown code, including the 0 onReceive reads
             * when the extra is absent, gives null.
             */
            fun of(code: Int): EventType? = values().firstOrNull { it.code == code }
        }
    }

    override fun createWidgetBean(widgetId: Int): WidgetBean {
        return WidgetBean(widgetId).apply {
            this.code = StringCipher.decrypt("")
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // The base class runs first, so it sees every broadcast, even ones that carry no event
        // code.
        super.onReceive(context, intent)
        if (context == null || intent == null) return
        // A missing or unknown event code stops here.
        val type = EventType.of(intent.getIntExtra(EVENT_KEY, 0)) ?: return
        val page = type.page
        if (page == null) {
            // -1 marks a missing widget id; with no id there is nothing to redraw, so the tap is
            // dropped.
            val widgetId = intent.getIntExtra(WIDGET_ID_KEY, -1)
            if (widgetId != -1) ActivityTracker.refreshWidget(context, widgetId, createWidgetBean(widgetId))
            return
        }
        // Only the page's id travels, under PAGE_KEY.
        context.startActivity(ActivityTracker.createIntent(context).putExtra(PAGE_KEY, page.id))
    }

    companion object {
        private val EVENT_KEY = StringCipher.decrypt("")
        private val WIDGET_ID_KEY = StringCipher.decrypt("")
        private val PAGE_KEY = StringCipher.decrypt("")
    }
}
