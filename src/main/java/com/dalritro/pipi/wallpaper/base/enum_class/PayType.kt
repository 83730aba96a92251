package com.dalritro.pipi.wallpaper.base.enum_class

/** Payment channel: Alipay or WeChat Pay; [code] is the channel number handed to the payment service. */
enum class PayType(val code: Int, val des: String) {
    ALI(1, "alipay"),
    WX(2, "wechat")
}
