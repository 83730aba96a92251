// Stand-in for Drake Net's com.drake.net.exception.ConvertException (Drake Net is not served by any registry):
// the response could not be turned into the asked type.
package com.drake.net.exception

import okhttp3.Response

class ConvertException(
    override val response: Response,
    message: String? = null,
    cause: Throwable? = null,
    var tag: Any? = null
) : NetException(response, message, cause)
