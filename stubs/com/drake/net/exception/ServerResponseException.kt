// Stand-in for Drake Net's com.drake.net.exception.ServerResponseException (Drake Net is not served by any
// registry): HTTP 5xx.
package com.drake.net.exception

import okhttp3.Response

class ServerResponseException(
    override val response: Response,
    message: String? = null,
    cause: Throwable? = null,
    var tag: Any? = null
) : NetException(response, message, cause)
