package com.dalritro.pipi.wallpaper.base

/** The A/B tests the server assigns (AbTestManager). */
enum class ABType {
    /** How the auto-renew agreement is confirmed: 0 dialog, 1 check box, 2 none. */
    CHECK_IS_AGREE_PROXY
}
