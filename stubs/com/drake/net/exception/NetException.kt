// Stand-in for Drake Net's exceptions (com.drake.net.exception; Drake Net is not served by any registry).
package com.drake.net.exception

import okhttp3.Response

open class NetException(
    open val response: Response?,
    message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause)
