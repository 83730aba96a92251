// Stand-in for Drake Net's com.drake.net.exception.RequestParamsException (Drake Net is not served by any
// registry): HTTP 4xx.
package com.drake.net.exception

import okhttp3.Response

class RequestParamsException(
    override val response: Response,
    message: String? = null,
    cause: Throwable? = null,
    var tag: Any? = null
) : NetException(response, message, cause)
