// Stand-in for Drake Net's com.drake.net.request.Method (Drake Net is not served by any registry).
package com.drake.net.request

enum class Method {
    GET,
    POST,
    HEAD,
    OPTIONS,
    TRACE,
    DELETE,
    PUT,
    PATCH
}
