package com.dalritro.pipi.wallpaper.launcher

/** The steps of the launch chain, in the order LauncherPresenter sends them. */
enum class LaunchMessage(private val code: Int) {
    INIT(1),
    REQUEST_AB_CODE(2),
    REQUEST_MAIN_TAB(3),
    REQUEST_AD_SWITCH(4),
    REQUEST_APP_CONFIG(5),
    REQUEST_PLATFORM_INFO(6),
    REQUEST_USER_INFO(7),
    REQUEST_VIDEO_RINGTONE_INFO(8),
    EXECUTE_AD_AND_GO(9);

    fun getCode(): Int = code
}
