package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep
import java.io.Serializable

/** A discount of a VIP product: the goods actually ordered and the discount's id and amount. */
@Keep
class VipRealBean : Serializable {
    var actualGoodsId: String = ""
    var discountId: Int = 0
    var amount: String? = null
}
