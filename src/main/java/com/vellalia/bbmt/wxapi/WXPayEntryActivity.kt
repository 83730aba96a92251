/*
 * Payment entry activity that takes all of its behaviour from the same base WXEntryActivity.
 */
package com.vellalia.bbmt.wxapi

class WXPayEntryActivity : com.yao.guang.pack.activity.WXEntryActivity()
