package com.dalritro.pipi.wallpaper.base

/** The A/B tests the app asks the server for; [code] names the test in the request and the answer. */
enum class ABType(val code: String) {
    CHECK_IS_AGREE_PROXY("check_is_agree_proxy")
}
