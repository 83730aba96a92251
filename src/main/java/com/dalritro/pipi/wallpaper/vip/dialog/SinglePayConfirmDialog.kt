/*
 * A bottom popup that confirms the purchase of a single wallpaper or theme. When it is shown, it
 * runs the ExecutableAction `execute` routine. `selectPayProduct` picks the pay type and the
 * product for the current bean, and `refreshPayViews` shows them. Tapping the pay row builds a
 * `PayRequest` from that shared state and hands it to `PayManager`. On success it records the
 * unlock, calls `commonCallBack` and closes. Analytics events are reported on show, on close and
 * on the pay tap, but only when `eventHelper.bean` is present.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.app.Activity
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.base.bean.BeanType
import com.dalritro.pipi.wallpaper.base.enum_class.PayScene
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.FreeVipHelper
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import kotlinx.android.synthetic.main.dialog_single_pay_confirm.view.*
import unnamed.EventTracker
import unnamed.ExecBean
import unnamed.ExecutableAction
import unnamed.ExternalLinkOpener
import unnamed.PayCallback
import unnamed.PayRequest
import unnamed.StringCipher

/**
 * Single item purchase confirm dialog.
 */
class SinglePayConfirmDialog(
    var mActivity: Activity,
    var scene: SinglePayDialog.Scene,
    var eventHelper: EventHelper,
    var commonCallBack: PayCallback<Int, Int>
) : BaseBottomPopupView(mActivity), ExecutableAction {

    /**
     * Starts as ALI until `selectPayProduct` reassigns it; `refreshPayViews`, `payTypeStr` and
     * `startPayment` all read it.
     */
    private var payType = PayType.ALI
    /**
     * Stays null until `selectPayProduct` finds a product for the bean type; `startPayment`
     * refuses to pay while it is null.
     */
    private var vipProduct: VipProductBean? = null

    override fun execute() {
        // The qualified super call selects the ExecutableAction implementation of `execute`.
        super<ExecutableAction>.execute()
    }

    override fun onShow() {
        super.onShow()
        // Runs `execute` on every show, after the base popup's own `onShow`.
        execute()
    }

    override fun bindClickListeners() {
        imgClose.setOnClickListener { view ->
            dismissAndReport(view)
        }
        tvAgreementInfo.setOnClickListener {
            // The opened URL joins decrypted fragments, the agreement parameter and `privacyUrl`
            // in a fixed order.
            val privacyUrl = StringCipher.decrypt("")
            val userServiceUrl = AppManager.getAgreementParam()
            ExternalLinkOpener.openUrl(
                mActivity,
                StringCipher.decrypt("") + userServiceUrl + StringCipher.decrypt("") + privacyUrl + StringCipher.decrypt("")
            )
        }
        // The clicked view is not used; payment depends only on the dialog's state.
        llPay.setOnClickListener { view ->
            startPayment()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_single_pay_confirm

    /**
     * Left empty because the click handlers are wired in `bindClickListeners`.
     */
    override fun onCreateView() {
    }

    /**
     * Select pay product.
     */
    override fun selectPayProduct() {
        val execBean: ExecBean? = eventHelper.bean
        val payManager = PayManager
        // ALI is chosen when `isPayAppInstalled` returns true; otherwise it falls back to WX.
        payType = if (payManager.isPayAppInstalled()) {
            PayType.ALI
        } else {
            PayType.WX
        }

        // A bean that is not a BaseBean leaves `vipProduct` at its earlier value, while unmatched
        // bean types reset it to null.
        if (execBean is BaseBean) {
            val beanType = execBean.beanType
            vipProduct = when (beanType) {
                // Static and dynamic wallpapers share `getVipProduct`, and themes use
                // `getSinglePayVipProduct`.
                BeanType.WALLPAPER_STATIC, BeanType.WALLPAPER_DYNAMIC -> payManager.getVipProduct()
                BeanType.THEME -> payManager.getSinglePayVipProduct()
                else -> null
            }
        }

        // The event's pay way reflects the pay type chosen just above.
        val data = eventHelper.bean
        if (data != null) {
            EventTracker.reportEvent(
                StringCipher.decrypt(""),
                EventTracker.buildEvent(
                    page = StringCipher.decrypt(""),
                    element = StringCipher.decrypt(""),
                    eventActionLinkUrl = StringCipher.decrypt(""),
                    contentType = getBeanTypeLabel(data),
                    contentId = data.execId,
                    payWay = payTypeStr
                )
            )
        }
    }

    /**
     * Returns an empty label for beans that are not BaseBean and for bean types other than
     * wallpapers or themes.
     */
    fun getBeanTypeLabel(execBean: ExecBean): String {
        var label = ""
        if (execBean is BaseBean) {
            val beanType = execBean.beanType
            when (beanType) {
                BeanType.WALLPAPER_STATIC,
                BeanType.WALLPAPER_DYNAMIC -> label = StringCipher.decrypt("")
                BeanType.THEME -> label = StringCipher.decrypt("")
                else -> {}
            }
        }
        return label
    }

    /**
     * Reports the close event when a bean exists, then dismisses in every case.
     */
    private fun dismissAndReport(view: View) {
        val data = eventHelper.bean
        if (data != null) {
            EventTracker.reportEvent(
                StringCipher.decrypt(""),
                EventTracker.buildEvent(
                    page = StringCipher.decrypt(""),
                    element = StringCipher.decrypt(""),
                    eventAction = StringCipher.decrypt(""),
                    eventActionLinkUrl = StringCipher.decrypt(""),
                    contentType = getBeanTypeLabel(data),
                    contentId = data.execId,
                    payWay = payTypeStr
                )
            )
        }
        dismiss()
    }

    /**
     * Only BaseBean beans are recorded, keyed by their id and bean type.
     */
    private fun reportFreeVipUsage() {
        val execBean: ExecBean? = eventHelper.bean
        if (execBean != null && execBean is BaseBean) {
            FreeVipHelper.addUnlockBean(
                execBean.execId,
                execBean.beanType
            )
        }
    }

    override fun refreshPayViews() {
        // Any pay type other than ALI shows the WeChat icon and label.
        if (payType == PayType.ALI) {
            imgPayIcon.setImageResource(R.mipmap.ic_ali_pay)
            tvPayInfo.text = StringCipher.decrypt("")
        } else {
            imgPayIcon.setImageResource(R.mipmap.ic_wechat_pay)
            tvPayInfo.text = StringCipher.decrypt("")
        }
        val product = vipProduct
        // Without a product, the price text keeps whatever the layout held.
        if (product != null) {
            tvPrice.text = StringCipher.decrypt("") + product.showAmount
        }
    }

    private fun startPayment() {
        val product = vipProduct
        // A missing product shows a toast and stops before any event is reported or any request is
        // made.
        if (product == null) {
            ToastUtils.showShort(StringCipher.decrypt(""))
            return
        }

        val data = eventHelper.bean
        if (data != null) {
            EventTracker.reportEvent(
                StringCipher.decrypt(""),
                EventTracker.buildEvent(
                    page = StringCipher.decrypt(""),
                    element = StringCipher.decrypt(""),
                    eventAction = StringCipher.decrypt(""),
                    eventActionLinkUrl = StringCipher.decrypt(""),
                    contentType = getBeanTypeLabel(data),
                    contentId = data.execId,
                    payWay = payTypeStr
                )
            )
        }

        val payManager = PayManager
        val payRequest = PayRequest(mActivity, product)
        // `onFailure` is empty, so a failed payment neither notifies `commonCallBack` nor closes
        // the dialog.
        payRequest.setPayCallback(object : PayCallback<Int, Int> {
            override fun onSuccess(t1: Int) {
                reportFreeVipUsage()
                // The caller always receives 0, whatever value the payment result carried.
                commonCallBack.onSuccess(0)
                dismiss()
            }

            override fun onFailure(t2: Int) {
            }
        })
        // The pay type is set before `getPayMode` is read, and the helper's mode and scene are
        // filled in before the helper is attached and the payment starts.
        payRequest.setPayType(payType)
        eventHelper.payMode = payRequest.getPayMode()
        eventHelper.payScene = PayScene.SINGLE_PAY
        payRequest.attachEventHelper(eventHelper)
        payRequest.setExtra(extra)
        payManager.pay(payRequest)
    }

    /**
     * Empty for any pay type other than WX or ALI.
     */
    val payTypeStr: String
        get() {
            var str = ""
            when (payType) {
                PayType.WX -> str = StringCipher.decrypt("")
                PayType.ALI -> str = StringCipher.decrypt("")
                else -> {}
            }
            return str
        }

    /**
     * Non-empty only for a BaseBean with a non-empty id and a type other than NONE. For example, a
     * null bean or a theme with an empty id both give an empty string.
     */
    private val extra: String
        get() {
            val execBean: ExecBean? = eventHelper.bean
            if (execBean == null) {
                return ""
            }
            if (execBean is BaseBean) {
                val execId = execBean.execId
                val beanType = execBean.beanType
                if (!TextUtils.isEmpty(execId) && beanType != BeanType.NONE) {
                    return PayRequest.buildExtra(beanType, execId)
                }
            }
            return ""
        }

}
