package com.dalritro.pipi.wallpaper.base.bean

/**
 * The app's pages, as they are named in navigation, push targets and event reports. [id] is the page number a push
 * notification names (1 main, 2 day recommend, 3 transparent, 4 subject; the rest follow); [info] and [des] are the
 * page's name.
 */
enum class PageTag(val id: Int) {
    UNKNOWN(0),
    MAIN(1),
    DAY_RECOMMEND(2),
    TRANSPARENT(3),
    SUBJECT(4),
    SUBJECT_DETAIL_LIST(5),
    MINE(6),
    SEARCH(7),
    LAUNCH(8),
    GUEST(9),
    AUTHOR_VIEW(10),
    KEYWORDS_VIEW(11),
    HOME_DYNAMIC_TAB(12),
    STATIC_DETAIL(13),
    DYNAMIC_DETAIL(14),
    CHARGE_ANIM(15),
    MAKE_FOR_MINE(16),
    SUPER_WIDGET(17),
    TEXT_LOCK_LIST_VIEW(18),
    LOCK_SETTING_PARAMETER(19),
    VIDEO_COMMUNITY(20),
    TOUCH_WALLPAPER_TAB(21),
    TOUCH_WALLPAPER_LIST(22),
    TOUCH_WALLPAPER_DETAIL(23);

    val info: String
        get() = name.lowercase()

    val des: String
        get() = info
}
