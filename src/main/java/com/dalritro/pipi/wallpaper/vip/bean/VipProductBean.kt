package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep
import java.io.Serializable

/** A VIP product of the server's product list (what the VIP pages list and PayManager orders). */
@Keep
class VipProductBean : Serializable {
    var showGoodsId: String? = null
    var showGoodsName: String? = null
    var showAmount: String? = null
    var originAmount: String? = null
    /** The original price as the list shows it struck through (empty: not shown). */
    var originAmountDoc: String? = null
    var showDayAmountStr: String? = null
    var showDoc: String? = null
    var goodsExtDoc: String? = null
    /** Marks an auto-renewing (subscription) product. */
    var commodityProperty: String? = null
    /** 1: signed through the payment service's order, 2: signed through Alipay. */
    var signType: Int = 0
    /** Free trial days of a subscription. */
    var freeDay: Int = 0
    /** Unit of [freeDay]: 1 days, 2 hours, 3 minutes. */
    var freeDayType: Int = 1
    /** The subscription rules text (a format with the free period's start and end). */
    var commodityAttention: String? = null
    var payChannel: List<PayChannel>? = null
    var discountList: ArrayList<VipRealBean>? = null
    var discountAmount: VipRealBean? = null
    /** The list item kind the VIP lists draw (0: a product). */
    var type: Int = 0

    /** A payment channel the product can be paid with (PayType.code). */
    @Keep
    class PayChannel : Serializable {
        var channelCode: Int = 0
    }
}
