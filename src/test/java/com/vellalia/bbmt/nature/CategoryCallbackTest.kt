package com.vellalia.bbmt.nature

import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.StringCipher

/** CutePictureVM.fetchCategories waits on this callback for the categories. */
@RunWith(RobolectricTestRunner::class)
class CategoryCallbackTest {

    private var result: ArrayList<CategoryBean>? = null
    private val callback = CategoryCallback(Continuation(EmptyCoroutineContext) { result = it.getOrThrow() })

    @Test
    fun dataThatIsNoListGivesTheEmptyList() {
        callback.onSuccess(JSONObject().put(StringCipher.decrypt(""), JSONObject().put("id", 1)))
        assertEquals(ArrayList<CategoryBean>(), result)
    }

    @Test
    fun aServerErrorGivesTheEmptyList() {
        // AnalyticsReporter answers an HTTP error or a body that is no JSON object with onError
        callback.onError(JSONObject().put("code", 500))
        assertEquals(ArrayList<CategoryBean>(), result)
    }
}
