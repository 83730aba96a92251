// Stand-in for the tools push SDK (com.xm.tools_push_sdk), which no registry serves: the SDK's start settings.
package com.xm.tools_push_sdk.api

data class SdkConfig(
    /** Small icon of the notifications. */
    val smallIcon: Int,
    /** Screen a notification tap opens (null: the app's launcher screen). */
    val clickActivity: Class<*>? = null,
    val appKey: String? = null
)
