// Stand-in for Drake Net's coroutine requests (com.drake.net.Post; Drake Net is not served by any registry):
// the request runs on the IO dispatcher with OkHttp and the Deferred gives the converted body.
package com.drake.net

import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

inline fun <reified M> CoroutineScope.Post(
    path: String,
    tag: Any? = null,
    noinline block: (BodyRequest.() -> Unit)? = null
): Deferred<M> {
    val type = object : TypeToken<M>() {}.type
    return async(Dispatchers.IO + SupervisorJob()) {
        val request = BodyRequest().apply {
            setPath(path)
            method = Method.POST
            block?.invoke(this)
        }
        request.execute<M>(type)
    }
}
