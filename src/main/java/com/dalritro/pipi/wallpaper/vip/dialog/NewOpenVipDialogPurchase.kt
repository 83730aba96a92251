/*
 * Wraps a dialog and a product as a no-argument function that passes both to
 * NewOpenVipDialog.purchase when invoked.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

class NewOpenVipDialogPurchase(
    val dialog: NewOpenVipDialog,
    val bean: VipProductBean
) : () -> Unit {

    override fun invoke() {
        NewOpenVipDialog.purchase(dialog, bean)
    }

}
