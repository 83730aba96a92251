/*
 * Supplies the app's five bottom tabs through the ARouter path "/app/NatureTabHelper". Each tab
 * has a title from StringCipher.decrypt, a fragment, and a normal and a selected icon. init does
 * nothing, and execExtraTabAction only calls the interface's default.
 */
package com.vellalia.bbmt.nature

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.facade.annotation.Route
import com.vellalia.bbmt.R
import com.dalritro.pipi.route.service.INatureTabHelper

import unnamed.StringCipher
import unnamed.TabItem

@Route(path = "/app/NatureTabHelper")
class CuteTabHelper : INatureTabHelper {

    /**
     * Tab order follows insertion order. Every call creates new fragment instances, so a caller
     * that calls it twice gets two separate sets of fragments.
     */
    override fun getTabs(): ArrayList<TabItem> {
        val tabs = arrayListOf<TabItem>()
        tabs.add(TabItem().apply {
            setTitle(StringCipher.decrypt(""))
            setFragment(CuteHomeFragment())
            setIcon(R.mipmap.ch9i)
            setSelectedIcon(R.mipmap.chmj)
        })
        tabs.add(TabItem().apply {
            setTitle(StringCipher.decrypt(""))
            setFragment(CuteAvatarFragment())
            setIcon(R.mipmap.chlz)
            setSelectedIcon(R.mipmap.chfb)
        })
        tabs.add(TabItem().apply {
            setTitle(StringCipher.decrypt(""))
            setFragment(CuteBeautifyFragment())
            setIcon(R.mipmap.chyx)
            setSelectedIcon(R.mipmap.ch2o)
        })
        tabs.add(TabItem().apply {
            setTitle(StringCipher.decrypt(""))
            setFragment(CutePictureFragment())
            setIcon(R.mipmap.chik)
            setSelectedIcon(R.mipmap.chob)
        })
        tabs.add(TabItem().apply {
            setTitle(StringCipher.decrypt(""))
            setFragment(CuteMineFragment())
            setIcon(R.mipmap.ch5u)
            setSelectedIcon(R.mipmap.chw1)
        })
        return tabs
    }

    override fun execExtraTabAction(activity: FragmentActivity) {
        super.execExtraTabAction(activity)
    }

    override fun init(context: Context?) {

    }
}
