/*
 * WeChat SDK entry activity that takes all of its handling from the base WXEntryActivity.
 */
package com.vellalia.bbmt.wxapi

import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

class WXEntryActivity : com.yao.guang.pack.activity.WXEntryActivity(), IWXAPIEventHandler
