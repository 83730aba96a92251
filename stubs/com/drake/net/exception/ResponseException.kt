// Stand-in for Drake Net's com.drake.net.exception.ResponseException (Drake Net is not served by any registry):
// the server answered with an error code of its own ([tag]).
package com.drake.net.exception

import okhttp3.Response

class ResponseException(
    override val response: Response,
    message: String? = null,
    cause: Throwable? = null,
    var tag: Any? = null
) : NetException(response, message, cause)
