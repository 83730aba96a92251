/*
 * Holds the keyword and source set by setKeywordAndSource and reports analytics events built with
 * the current keyword, so the keyword must be set first for later events to carry it.
 */
package com.dalritro.pipi.wallpaper.sound.list

import androidx.lifecycle.ViewModel
import unnamed.EventTracker
import unnamed.StringCipher

class SoundListVM : ViewModel() {

    var keyword = ""
        private set
    var source = ""
        private set

    /**
     * A null sceneInfo is reported as an empty string.
     */
    fun trackEvent(eventName: String, eventCondition: String, sceneInfo: String? = null) {
        EventTracker.reportEvent(
            StringCipher.decrypt(""),
            EventTracker.createEvent(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                eventName,
                eventCondition,
                keyword,
                sceneInfo ?: ""
            )
        )
    }

    fun setKeywordAndSource(keyword: String, source: String) {
        this.keyword = keyword
        this.source = source
    }
}
