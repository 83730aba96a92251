package com.dalritro.pipi.wallpaper.vip

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

/**
 *  基础适配器
 */
abstract class BaseVipProductAdapter(layoutId: Int) : BaseQuickAdapter<VipProductBean, BaseViewHolder>(layoutId) {
    var selectedPosition: Int = 0

    private fun findPositionByPayType(list: ArrayList<VipProductBean>, type: PayType): Int {
        var result = -1
        for (i in list.indices) {
            val bean = list[i]
            bean.payChannel?.forEach { channel ->
                if (channel.channelCode == type.code) {
                    result = i
                }
            }
            if (result != -1) {
                break
            }
        }
        return result
    }

    private fun findAliPosition(list: ArrayList<VipProductBean>): Int {
        return findPositionByPayType(list, PayType.ALI)
    }

    private fun findWxPosition(list: ArrayList<VipProductBean>): Int {
        return findPositionByPayType(list, PayType.WX)
    }

    /**
     * 选择默认内容
     */
    fun selectDefault(list: ArrayList<VipProductBean>, autoPayType: PayType, callback: (VipProductBean) -> Unit) {
        val productList: ArrayList<VipProductBean> = if (AppManager.isPrivacyConfirmed()) {
            ArrayList(list.filter {
                !PayManager.isAutoRenewProduct(it)
            })
        } else {
            list
        }
        selectedPosition = findDefaultPosition(productList)
        setList(productList)
        if (selectedPosition >= 0 && selectedPosition < data.size) {
            callback(data[selectedPosition])
        }
    }

    /**
     * 选择默认支付方式
     */
    private fun findDefaultPosition(list: ArrayList<VipProductBean>): Int {
        var position: Int
        if (PayManager.isPayAppInstalled()) {
            position = findFirstFreePosition(list)
            if (position != -1) return position
            position = findAliPosition(list)
            if (position != -1) {
                return position
            }
            position = findWxPosition(list)
            if (position != -1) {
                return position
            }
        } else {
            position = findWxPosition(list)
            if (position != -1) {
                return position
            }
        }
        return 0
    }

    /**
     * 首个包含连续包月支付的位置
     */
    private fun findFirstFreePosition(list: ArrayList<VipProductBean>): Int {
        for (i in list.indices) {
            val bean = list[i]
            if (PayManager.isAutoRenewProduct(bean)) {
                return i
            }
        }
        return -1
    }

    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }
}
