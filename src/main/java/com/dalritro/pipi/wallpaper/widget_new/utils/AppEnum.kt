package com.dalritro.pipi.wallpaper.widget_new.utils

import androidx.annotation.DrawableRes
import com.dalritro.pipi.wallpaper.R

/**
 * The apps the quick-start widgets offer (launch entries of QuickStartBar/Grid and the Alipay/WeChat widgets):
 * package name, display name and icon.
 */
enum class AppEnum(val appPackage: String, val appName: String, @DrawableRes val resId: Int) {
    WEI_XIN("com.tencent.mm", "微信", R.mipmap.icon_quick_app_weixin),
    ZHI_FU_BAO("com.eg.android.AlipayGphone", "支付宝", R.mipmap.icon_quick_app_zhifubao),
    WANG_YI_YUN_YIN_YUE("com.netease.cloudmusic", "网易云音乐", R.mipmap.icon_quick_app_wangyiyun),
    KUAI_SHOU("com.smile.gifmaker", "快手", R.mipmap.icon_quick_app_kuaishou),
    DOU_YIN("com.ss.android.ugc.aweme", "抖音", R.mipmap.icon_quick_app_douyin),
    MEI_TUAN("com.sankuai.meituan", "美团", R.mipmap.icon_quick_app_meituan),
    QQ("com.tencent.mobileqq", "QQ", R.mipmap.icon_quick_app_qq),
    WEI_BO("com.sina.weibo", "微博", R.mipmap.icon_quick_app_weibo),
    QQ_YIN_YUE("com.tencent.qqmusic", "QQ音乐", R.mipmap.icon_quick_app_qqmusic),
    TAO_BAO("com.taobao.taobao", "淘宝", R.mipmap.icon_quick_app_taobao),
    E_LE_ME("me.ele", "饿了么", R.mipmap.icon_quick_app_eleme),
    XIAO_HONG_SHU("com.xingin.xhs", "小红书", R.mipmap.icon_quick_app_xiaohongshu);

    /** The app's background strip for the horizontal / vertical quick-start bar; the resources hold none (0: no strip). */
    val horizontalResId: Int get() = 0
    val verticalResId: Int get() = 0
}
