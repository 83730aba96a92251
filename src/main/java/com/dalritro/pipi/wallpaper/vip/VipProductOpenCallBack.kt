/*
 * Singleton usable wherever a (VipProductBean) -> Unit handler is expected.
 */
package com.dalritro.pipi.wallpaper.vip

import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

object VipProductOpenCallBack :(VipProductBean) -> Unit {
    override fun invoke(vip: VipProductBean) {

    }

}
