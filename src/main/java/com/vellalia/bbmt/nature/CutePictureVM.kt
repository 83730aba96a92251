/*
 * Wraps two callback-based requests in suspend functions using suspendCoroutine. Each request
 * passes its continuation to a callback class that resumes on both success and error. Callers
 * therefore get a list, possibly empty, rather than an exception from a failed request.
 */
package com.vellalia.bbmt.nature

import androidx.lifecycle.ViewModel
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.HomeItemBean
import kotlin.coroutines.suspendCoroutine
import org.json.JSONObject
import unnamed.AnalyticsReporter
import unnamed.StringCipher

class CutePictureVM : ViewModel() {

    suspend fun fetchCategories(categoryId: Int): ArrayList<CategoryBean> =
        suspendCoroutine { cont ->
            AnalyticsReporter().requestCategories(categoryId, CategoryCallback(cont))
        }

    /**
     * pageNum defaults to 1. The other two request fields always carry the fixed values 1 and 3
     * next to the category and the page.
     */
    suspend fun fetchHomeItems(categoryId: Int, pageNum: Int = 1): ArrayList<HomeItemBean> {
        return suspendCoroutine { cont ->
            val params = JSONObject().apply {
                put(StringCipher.decrypt(""), categoryId)
                put(StringCipher.decrypt(""), 1)
                put(StringCipher.decrypt(""), 3)
                put(StringCipher.decrypt(""), pageNum)
            }
            AnalyticsReporter().requestHomeItems(params, HomeItemCallback(cont))
        }
    }
}
