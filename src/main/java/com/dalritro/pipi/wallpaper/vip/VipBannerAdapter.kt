/*
 * Binds a list of OpenVipBannerItemBean entries to a banner carousel: onCreateHolder inflates
 * item_open_vip_banner into a VipBannerHolder, onBindView fills in its name and avatar, and
 * addData grows the shared list.
 */
package com.dalritro.pipi.wallpaper.vip

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.youth.banner.adapter.BannerAdapter
import com.dalritro.pipi.wallpaper.R

import unnamed.ImageLoader2

class VipBannerAdapter(var context: Context, var listData: ArrayList<OpenVipBannerItemBean>?) : BannerAdapter<OpenVipBannerItemBean, VipBannerHolder>(
        listData
) {
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): VipBannerHolder {
        return LayoutInflater.from(context).inflate(
                R.layout.item_open_vip_banner, parent, false
        ).run {
            VipBannerHolder(this)
        }
    }

    /**
     * A null holder skips binding entirely, while a null data item sets the name text to null.
     */
    override fun onBindView(holder: VipBannerHolder?, data: OpenVipBannerItemBean?, position: Int, size: Int) {
        holder?.apply {
            tvName?.text = data?.userName
            imgPhoto?.apply {
                // The adapter's context, not the image view's
                ImageLoader2.with(this@VipBannerAdapter.context).load(data?.userHeadUrl)
                        .placeholder(R.mipmap.icon)
                        .into(this)
            }
        }


    }

    /**
     * Appends to the same list given to the constructor, or does nothing when that list is null.
     */
    fun addData(list: ArrayList<OpenVipBannerItemBean>) {
        listData?.addAll(list)

    }
}
