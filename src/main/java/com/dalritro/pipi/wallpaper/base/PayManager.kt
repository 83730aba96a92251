/*
 * Drives VIP purchases as one process-wide singleton: it fetches product lists from the server,
 * places orders through the inner-buy function from AppManager2, and turns each channel result
 * into a success or failure dialog before calling the request's PayCallback. pay is the entry
 * point; from there auto-renew products go through proxy or checkbox checks into
 * payWithProductAuto, and other products go to payWithProductOf. Failures can retry once through
 * dialogs that switch auto-renewal off on the same PayRequest. State such as the chosen product,
 * the last created order, the paying flag and a 30-minute countdown lives in fields shared by all
 * callers. The countdown ticks on a java.util.Timer thread.
 */
package com.dalritro.pipi.wallpaper.base

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.yao.guang.base.services.function.FunctionInnerBuy
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.enum_class.PayScene
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.base.pay.dialog.AutoRenewalProxyDialog
import com.dalritro.pipi.wallpaper.base.pay.dialog.OpenAutoRenewalDialog
import com.dalritro.pipi.wallpaper.base.pay.dialog.PayFailedDetainDialog
import com.dalritro.pipi.wallpaper.base.pay.dialog.PaySuccessful4AutoRenewalDialog
import com.dalritro.pipi.wallpaper.detail.elment.MakeSureAgree4PayDialog
import com.dalritro.pipi.wallpaper.detail.elment.PayFailedDialog
import com.dalritro.pipi.wallpaper.detail.elment.PaySuccessfulDialog
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import com.dalritro.pipi.wallpaper.vip.bean.VipRealBean
import org.json.JSONException
import org.json.JSONObject
import unnamed.AbTestManager
import unnamed.AdLifecycleTracker
import unnamed.AnalyticsReporter
import unnamed.AppManager2
import unnamed.DialogFactory
import unnamed.EventTracker
import unnamed.PayCallback
import unnamed.PayError
import unnamed.PayRequest
import unnamed.StringCipher
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

/**
 * 支付相关管理类
 */
object PayManager {

    /**
     * Only one timer runs at a time: startCountdown cancels the old timer before making a new one,
     * and the task cancels its own timer when the count hits zero or the listener is gone.
     */
    private var countdownTimer: Timer? = null
    /**
     * Set to true when createOrder reports an order. In the shown code it goes back to false only
     * through setPaying.
     */
    private var paying: Boolean = false
    /**
     * Seconds left on the countdown. setCountdownTick sets it to 1800, and the timer task lowers
     * it by one each second.
     */
    private var countdownSeconds: Int = 0
    /**
     * Filled by loadSinglePayProducts with the first product of its second group and read through
     * getSinglePayVipProduct.
     */
    private var singlePayVipProduct: VipProductBean? = null
    /**
     * The last order returned by createOrder. payByAli reads its goodsId and returns early while
     * it is null.
     */
    private var currentOrder: FunctionInnerBuy.BuyOrder? = null
    /**
     * Read on every tick, so replacing it redirects a running countdown. When it is null the timer
     * cancels itself on the next tick.
     */
    private var countdownListener: CountdownTickListener? = null
    /**
     * The product to order. It is set by setVipProduct or by loadSinglePayProducts, and
     * getTrialVipText reads it.
     */
    private var vipProduct: VipProductBean? = null
    /**
     * Bound to the main looper. Both success paths post message 4096 to it one second later, and
     * clearHandler drops every pending message.
     */
    private val postLoginHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    private var payFrom: String = ""
    private var goodsId: String = ""

    /**
     * The first argument carries the minutes text from formatMinutes and the second the seconds
     * text from formatSeconds. Both are computed from countdownSeconds.
     */
    interface CountdownTickListener {
        fun call(hour: String, second: String)
    }

    /**
     * Failure handler for payByTypeOf. It changes the flow only when auto-renewal was requested,
     * and in that case it switches renewal off first, so a retry that fails again takes the toast
     * branch with code 3.
     */
    private fun onPayFailureOf(autoRenew: Boolean, rg: PayRequest, callback: PayCallback<Int, Int>?, j: PayError) {
        Tag.log(StringCipher.decrypt(""))

        if (autoRenew) {                   //如果自动续费，设置不自动续费再走
            rg.setAutoRenewal(false)
            // With the pay app installed and privacy not confirmed, the server-side detain flow is
            // shown instead of the plain failure dialog.
            if (isPayAppInstalled() && !AppManager.isPrivacyConfirmed()) {
                rg.eventHelper?.payScene = PayScene.PAY_FAILED_DETAIN_DIALOG
                requestPayStatus(rg)
            } else {
                // In the failure dialog, code 0 ends with onFailed(4) and code 1 pays again by
                // type with renewal now off. Any other code does nothing, and the callback stays
                // uncalled.
                showPayFailedDialog(rg) {
                    when (it) {
                        0 -> {
                            callback?.onFailed(4)
                        }

                        1 -> {
                            payByTypeOf(rg)
                        }

                        else -> {}
                    }
                }
            }
        } else {
            ToastUtils.showShort(StringCipher.decrypt("") + j.message)
            callback?.onFailed(3)
        }
    }

    /**
     * Example: 125 seconds gives minutes 2 and seconds 5. Both are under 10, so each gets the
     * decrypted prefix before it is joined with a colon.
     */
    private fun formatMinutesAndSecondsOf(seconds: Int): String {
        val minutes = if (seconds / 60 < 10) StringCipher.decrypt("") + seconds / 60 else "${seconds / 60}"
        val secs = if (seconds % 60 < 10) StringCipher.decrypt("") + seconds % 60 else "${seconds % 60}"
        return "$minutes:$secs"
    }

    /**
     * Success handler for payByTypeOf. It reports the event with the pay way and the discount,
     * then decides whether a renewal-contract check is needed before the success dialog.
     */
    private fun payWithAutoRenewalOf(eventHelper: EventHelper?, vipProduct: VipProductBean, payType: PayType, autoRenew: Boolean, rg: PayRequest, callback: PayCallback<Int, Int>?, order: FunctionInnerBuy.BuyOrder) {
        Tag.log(StringCipher.decrypt("") + order.goodsId)
        EventTracker.reportEvent(eventHelper?.eventName.orEmpty(), EventTracker.buildEvent(eventHelper?.activityType.orEmpty(), StringCipher.decrypt(""), do_type = StringCipher.decrypt(""), commodity = vipProduct.showGoodsName.orEmpty(), execution_id = eventHelper?.bean?.execId.orEmpty(), pay_way = payType.code, pay_status = eventHelper?.payScene?.info.orEmpty(), actType = eventHelper?.fromPage ?: ""))

        reportProductDiscount(vipProduct)

        postLoginHandler.sendEmptyMessageDelayed(4096, 1000)

        // The check runs only for an auto-renew product, when renewal was asked for and privacy is
        // not confirmed. A signed contract shows the normal success dialog, and an unsigned one
        // goes through notifyPaid to the auto-renewal success dialog. Both end in onSuccess(0).
        if (isAutoRenewProduct(vipProduct) && autoRenew && !AppManager.isPrivacyConfirmed()) {
            rg.setAutoRenewal(false)
            requestAutoRenewal(vipProduct, {
                Tag.log(StringCipher.decrypt(""))
                showPaySuccessfulDialog(rg) {
                    callback?.onSuccess(0)
                }
            }, {
                Tag.log(StringCipher.decrypt(""))
                notifyPaid(rg)
            })
        } else {
            showPaySuccessfulDialog(rg) {
                callback?.onSuccess(0)
            }
        }
    }

    /**
     * Success handler for payWithProductOf. It reports without a pay_way field, and only after the
     * user closes the success dialog does it send the order's goodsId and the resolved goods id to
     * reportPayEvent.
     */
    private fun payNoAutoRenewalOf(eventHelper: EventHelper?, vipProduct: VipProductBean, rg: PayRequest, goodsId: String?, callback: PayCallback<Int, Int>?, order: FunctionInnerBuy.BuyOrder) {
        Tag.log(StringCipher.decrypt("") + order.goodsId)
        EventTracker.reportEvent(eventHelper?.eventName.orEmpty(), EventTracker.buildEvent(eventHelper?.activityType.orEmpty(), StringCipher.decrypt(""), do_type = StringCipher.decrypt(""), commodity = vipProduct.showGoodsName.orEmpty(), execution_id = eventHelper?.bean?.execId.orEmpty(), pay_status = eventHelper?.payScene?.info.orEmpty(), actType = eventHelper?.fromPage ?: ""))

        reportProductDiscount(vipProduct)

        postLoginHandler.sendEmptyMessageDelayed(4096, 1000)

        showPaySuccessfulDialog(rg) {
            reportPayEvent(order.goodsId, goodsId, eventHelper?.fromPage)
            callback?.onSuccess(0)
        }
    }

    /**
     * Failure handler for payWithProductOf. Choosing 1 in the dialog turns renewal off before
     * paying again, so a second failure shows the toast and onFailed(3) rather than another
     * dialog.
     */
    private fun onAutoRenewalPayResultOf(autoRenew: Boolean, rg: PayRequest, callback: PayCallback<Int, Int>?, r: PayError) {
        if (autoRenew) {
            showPayFailedDialog(rg) {
                when (it) {
                    0 -> {
                        callback?.onFailed(4)
                    }

                    1 -> {
                        rg.setAutoRenewal(false) // 设置不自动续费
                        payWithProductOf(rg)
                    }

                    else -> {}
                }
            }
        } else {
            ToastUtils.showShort(StringCipher.decrypt("") + r.message)
            callback?.onFailed(3)
        }
    }

    /**
     * A new request is built on each call. The pay type is fixed at 1, and the goods id comes from
     * the first discount entry when there is one.
     */
    private fun createBuyRequest(rg: PayRequest): FunctionInnerBuy.BuyRequest {
        //内购下单
        val buyRequest = FunctionInnerBuy.BuyRequest()
        buyRequest.setGoodsId(resolveGoodsId(rg.vipProduct))
        buyRequest.setPayType(1)
        return buyRequest
    }

    /**
     * Only creates an order and stores it. No payment channel is opened here, and if the inner-buy
     * function is null nothing happens.
     */
    private fun startPurchase(rg: PayRequest) {
        val inner = AppManager2.getFunctionInnerBuy()
        if (inner != null) {
            inner.createOrder(createBuyRequest(rg), { order ->
                Tag.log(StringCipher.decrypt("") + order.goodsId)
                currentOrder = order
                paying = true
            }, {
                Tag.log(StringCipher.decrypt(""))
            })
        }
    }

    /**
     * 获取格式化的分钟数
     */
    private fun formatMinutes(minute: Int): String {
        return if (minute / 60 < 10) {
            StringCipher.decrypt("") + minute / 60
        } else {
            "${minute / 60}"
        }
    }

    /**
     * 获取格式化的秒数
     */
    private fun formatSeconds(seconds: Int): String {
        return if (seconds % 60 < 10) {
            StringCipher.decrypt("") + seconds % 60
        } else {
            "${seconds % 60}"
        }
    }

    /**
     * The dialog is not cancelable, so it closes only through its own buttons. Accepting turns
     * auto-renewal on and creates a new order.
     */
    private fun showOpenAutoRenewalDialog(rg: PayRequest) {
        val myDialog = OpenAutoRenewalDialog(rg) {
            rg.setAutoRenewal(true)
            startPurchase(rg)
        }
        DialogFactory.DialogBuilder(rg.activity).setCancelable(false)
            .setDialog(myDialog).show()
    }

    private fun showAutoRenewalSuccessDialog(rg: PayRequest, order: () -> Unit) {
        val myDialog = PaySuccessful4AutoRenewalDialog(rg) {
            order.invoke()
        }
        DialogFactory.DialogBuilder(rg.activity).setCancelable(false)
            .setDialog(myDialog).show()
    }

    /**
     * Reads all request fields once before the asynchronous call. The autoRenewal value captured
     * here, not the later state of rg, decides which handler branch runs.
     */
    private fun payByTypeOf(rg: PayRequest) {
        val activity = rg.activity
        val type = rg.payType
        val bean = rg.vipProduct
        val helper = rg.eventHelper
        val callback = rg.callback
        val autoRenewal = rg.autoRenewal
        val inner = AppManager2.getFunctionInnerBuy()
        if (inner != null) {
            // On success this goes to payWithAutoRenewalOf, and on failure to onPayFailureOf with
            // the PayError.
            inner.payWithChannel(activity, type.code, createBuyRequest(rg), { order ->
                payWithAutoRenewalOf(helper, bean, type, autoRenewal, rg, callback, order)
            }, {                                             // 支付信息请求错误
                onPayFailureOf(autoRenewal, rg, callback, it)
            })
        }
    }

    private fun payWithProduct(rg: PayRequest) {
        payByTypeOf(rg)
    }

    /**
     * The goods id is resolved before the call and later passed on to payNoAutoRenewalOf for
     * reporting.
     */
    private fun payWithProductOf(rg: PayRequest) {
        val bean = rg.vipProduct
        val activity = rg.activity
        val type = rg.payType
        val helper = rg.eventHelper
        val autoRenewal = rg.autoRenewal
        val callback = rg.callback
        val goodsId = resolveGoodsId(bean)
        val inner = AppManager2.getFunctionInnerBuy()
        if (inner != null) {
            inner.payWithChannel(activity, type.code, createBuyRequest(rg), { order ->
                payNoAutoRenewalOf(helper, bean, rg, goodsId, callback, order)
            }, {                                         // 支付信息请求错误
                onAutoRenewalPayResultOf(autoRenewal, rg, callback, it)
            })
        }
    }

    /**
     * The detain flag is written at the start, so any later setCountdownTick call sees it set and
     * does not restart the countdown.
     */
    private fun startCountdown() {
        markDetainShown()
        countdownTimer?.cancel()
        countdownTimer = Timer()
        val timerTask: TimerTask = object : TimerTask() {
            override fun run() {
                // Example: starting from 1800, the first tick runs at once and shows 29 and 59.
                // After 1800 ticks the value is 0, and the next tick cancels the timer.
                if (countdownSeconds > 0) {
                    countdownSeconds--
                    if (countdownListener != null) {
                        countdownListener?.call(formatMinutes(countdownSeconds), formatSeconds(countdownSeconds))
                    } else {
                        countdownTimer?.cancel()
                    }

                } else {
                    countdownTimer?.cancel()
                }
            }
        }
        // No initial delay and a one-second period. The task runs on the Timer's own thread, so
        // the listener is called off the main thread.
        countdownTimer?.schedule(timerTask, 0, 1000)
    }

    private fun showPaySuccessfulDialog(rg: PayRequest, order: () -> Unit) {
        val vipProductBean = rg.vipProduct
        val myDialog = PaySuccessfulDialog(rg.activity, {
            order.invoke()
        }, vipProductBean, rg.eventHelper)
        DialogFactory.DialogBuilder(rg.activity).setCancelable(false)
            .setDialog(myDialog).show()
    }

    private fun showPayFailedDetainDialog(rg: PayRequest, order: (Int) -> Unit = {}) {
        Tag.log(StringCipher.decrypt(""))
        // The caller's callback gets the code first. Only code 1 then opens the dialog that turns
        // on auto-renewal.
        val myDialog = PayFailedDetainDialog(rg) { code ->
            order.invoke(code)
            if (code == 1) {
                showOpenAutoRenewalDialog(rg)
            }
        }
        DialogFactory.DialogBuilder(rg.activity).setCancelable(false)
            .setDialog(myDialog).show()
    }

    private fun markDetainShown() {
        SPUtils.getInstance().put(StringCipher.decrypt(""), true)
    }

    private fun showAutoRenewalProxyDialog(rg: PayRequest) {
        // Accepting the proxy dialog skips the checkbox check and goes straight to the auto order
        // path.
        val myDialog = AutoRenewalProxyDialog(rg) {
            //直接调用下单
            payWithProductAuto(rg)
        }
        DialogFactory.DialogBuilder(rg.activity).setCancelable(false)
            .setDialog(myDialog).show()
    }

    private fun showPayFailedDialog(rg: PayRequest, s: (code: Int) -> Unit) {
        val myDialog = PayFailedDialog(rg.activity, { code ->
            s.invoke(code)
        }, rg.vipProduct, rg.eventHelper)
        DialogFactory.DialogBuilder(rg.activity).setCancelable(false)
            .setDialog(myDialog).show()
    }

    /**
     * Sends a JSON flag set to true. Only the server's reply opens the auto-renewal success
     * dialog, which finishes with onSuccess(0).
     */
    private fun notifyPaid(rg: PayRequest) {
        val params = JSONObject()
        params.put(StringCipher.decrypt(""), true)
        AnalyticsReporter().notifyPaid(params) {
            showAutoRenewalSuccessDialog(rg) {
                rg.callback?.onSuccess(0)
            }
        }
    }

    private fun onPayResult(rg: PayRequest, success: Boolean) {
        val callback = rg.callback
        // Both branches pass the same code 0. Only the toast text and the callback method differ.
        val code = 0
        if (success) {
            ToastUtils.showShort(StringCipher.decrypt(""))
            callback?.onSuccess(code)
        } else {
            ToastUtils.showShort(StringCipher.decrypt(""))
            callback?.onFailed(code)
        }
    }

    /**
     * 请求后挽留用户
     */
    fun requestPayStatus(rg: PayRequest, order: (Int) -> Unit = {}) {
        Tag.log(StringCipher.decrypt(""))
        val params = JSONObject()
        params.put(StringCipher.decrypt(""), true)
        // The detain dialog opens only after the server replies. A default order of {} means the
        // dialog's code goes nowhere except the code-1 follow-up.
        AnalyticsReporter().requestPayStatus(params) {
            showPayFailedDetainDialog(rg, order)
        }
    }

    /**
     * 是否安装了支付应用
     */
    fun isPayAppInstalled(): Boolean = AppUtils.isAppInstalled(StringCipher.decrypt(""))

    /**
     * 是否正在支付
     */
    fun isPaying(): Boolean = paying

    /**
     * 是否为自动续费商品
     */
    fun isAutoRenewProduct(vipProductBean: VipProductBean): Boolean {
        // A product counts as auto-renew only when its commodityProperty equals this decrypted
        // constant exactly. A null property is not equal to it.
        return vipProductBean.commodityProperty == StringCipher.decrypt("")
    }

    /**
     * 获取协议文案
     */
    fun getProxyAgreeText(): String {
        // Variant 0 of the agree-proxy test picks the first text. Every other outcome picks the
        // second.
        return if (AbTestManager.getVariant(ABType.CHECK_IS_AGREE_PROXY, 0)) {
            StringCipher.decrypt("")
        } else {
            StringCipher.decrypt("")
        }
    }

    /**
     * 设置需要下单的商品
     */
    fun setVipProduct(vipProductBean: VipProductBean?) {
        vipProduct = vipProductBean
    }

    /**
     * 清空handle消息池
     */
    fun clearHandler() {
        postLoginHandler.removeCallbacksAndMessages(null)
    }

    /**
     * 设置商品Id
     */
    fun setGoodsId(id: String) {
        this.goodsId = id
    }

    /**
     * 设置倒计时监听，未展示过时开始倒计时
     */
    fun setCountdownTick(listener: CountdownTickListener) {
        this.countdownListener = listener
        if (shouldShowDetain()) {
            // 30 * 60 gives 1800 seconds, which is 30 minutes. The countdown starts only when the
            // SP flag has never been written.
            countdownSeconds = 30 * 60
            startCountdown()
        }
    }

    /**
     * 设置倒计时秒数
     */
    fun setCountdownSeconds(seconds: Int) {
        // Writes the same field the running timer task reads, so a new value takes effect on the
        // next tick.
        this.countdownSeconds = seconds
    }

    /**
     * 服务端订阅商品列表
     */
    fun getProductListByGroup(group: String, function0Group: () -> Unit = {}, function0Group2: (ArrayList<VipProductBean>) -> Unit = {}) {
        val params = JSONObject()
        params.put(StringCipher.decrypt(""), group)
        // A null list calls the first lambda. Any non-null list, even an empty one, goes to the
        // second.
        AnalyticsReporter().requestProductList(params) { list: ArrayList<VipProductBean>? ->
            if (list != null) {
                function0Group2.invoke(list)
            } else {
                function0Group.invoke()
            }
        }
    }

    /**
     * 设置支付状态
     */
    fun setPaying(payingState: Boolean) {
        this.paying = payingState
    }

    /**
     * 获取需要下单的商品
     */
    fun getVipProduct(): VipProductBean? {
        return vipProduct
    }

    /**
     * 获取秒数
     */
    fun getCountdownSeconds(): Int {
        return countdownSeconds
    }

    /**
     * 校验协议是否勾选
     */
    fun checkIsAgreeProxyForAuto(rg: PayRequest) {
        val activity = rg.activity
        val checkBox = rg.checkBox
        // No checkbox or a ticked box pays at once. An unticked box first shows a confirm dialog
        // that ticks it and then pays.
        if (checkBox != null && !checkBox.isChecked) {
            DialogFactory.DialogBuilder(activity).setDialog(MakeSureAgree4PayDialog(activity) {
                checkBox.isChecked = true
                payWithProductAuto(rg)
            }).show()
        } else {
            payWithProductAuto(rg)
        }
    }

    private fun payWithProductAuto(rg: PayRequest) {
        val bean = rg.vipProduct
        // Sign type 1 only creates and stores an order. Type 2 pays through the channel, but only
        // with ALI. Any other pairing just shows a toast.
        if (bean.signType == 1) {
            val inner = AppManager2.getFunctionInnerBuy()
            if (inner != null) {
                inner.createOrder(createBuyRequest(rg), { order ->
                    Tag.log(StringCipher.decrypt("") + order.goodsId)
                    currentOrder = order
                    paying = true
                }, {
                    Tag.log(StringCipher.decrypt(""))
                })
            }
        } else if (bean.signType == 2 && rg.payType == PayType.ALI) {
            payWithProductOf(rg)
        } else {
            ToastUtils.showShort(StringCipher.decrypt(""))
        }
    }

    /**
     * SP 标识未写入时返回 true
     */
    private fun shouldShowDetain(): Boolean {
        return !(SPUtils.getInstance().getBoolean(StringCipher.decrypt(""), false))
    }

    fun pay(rg: PayRequest) {
        val activity = rg.activity
        val bean = rg.vipProduct
        val helper = rg.eventHelper
        val event = helper?.eventName.orEmpty()
        // Blank event name and activity type are replaced with decrypted defaults before any
        // reporting, so later events never carry empty values.
        if (TextUtils.isEmpty(event)) {
            helper?.eventName = StringCipher.decrypt("")
        }
        val eventType = helper?.activityType.orEmpty()
        if (TextUtils.isEmpty(eventType)) {
            helper?.activityType = StringCipher.decrypt("")
        }
        reportPayStart()
        AdLifecycleTracker.setResumeFromAd()

        Tag.log(StringCipher.decrypt("") + rg.payType.des)
        // ALI payment needs its app installed. Otherwise the flow stops after the start report
        // with a toast, and the callback is not called.
        if (rg.payType == PayType.ALI && !AppUtils.isAppInstalled(StringCipher.decrypt(""))) {
            ToastUtils.showShort(StringCipher.decrypt(""))
            return
        }

        AdLifecycleTracker.setResumeFromAd()
        // Auto-renew with ALI branches on the agree-proxy variant: 0 shows the proxy dialog, 1
        // checks the checkbox, 2 pays directly, and anything else falls back to the proxy dialog.
        // Non-ALI auto-renew orders directly, and all other products pay through payWithProductOf.
        if (isAutoRenewProduct(bean)) {
            if (rg.payType == PayType.ALI) {
                if (AbTestManager.getVariant(ABType.CHECK_IS_AGREE_PROXY, 0)) {
                    showAutoRenewalProxyDialog(rg)
                } else if (AbTestManager.getVariant(ABType.CHECK_IS_AGREE_PROXY, 1)) {
                    checkIsAgreeProxyForAuto(
                        rg
                    )
                } else if (AbTestManager.getVariant(ABType.CHECK_IS_AGREE_PROXY, 2)) {
                    payWithProductAuto(rg)
                } else {
                    showAutoRenewalProxyDialog(rg)
                }
            } else {
                payWithProductAuto(rg)
            }
        } else {
            payWithProductOf(rg)
        }
    }

    /**
     * 设置支付入口
     */
    fun setPayFrom(from: String) {
        this.payFrom = from
    }

    fun getPayFrom() = payFrom

    /**
     * 服务端订阅商品列表
     */
    fun getProductList(function0: () -> Unit = {}, function0Group: (vipBeans: ArrayList<VipProductBean>) -> Unit = {}) {
        val params = JSONObject()
        // The app-installed flag is added only in IAP mode. Otherwise the request goes out with an
        // empty JSON object.
        if (AppManager.isIapMode()) {
            params.put(StringCipher.decrypt(""), isPayAppInstalled())
        }
        AnalyticsReporter().requestProductList2(params) { list: ArrayList<VipProductBean>? ->
            if (list != null) {
                function0Group.invoke(list)
            } else {
                function0.invoke()
            }
        }
    }

    fun getGoodsId(): String = goodsId

    /**
     * 设置单次支付的商品
     */
    fun setSinglePayVipProduct(vipProductBean: VipProductBean?) {
        singlePayVipProduct = vipProductBean
    }

    /**
     * 加载单次支付所需的商品
     */
    /** The text of the subscription's free trial, when the product on sale has free days. */
    fun getTrialVipText(): String? = vipProduct?.takeIf { it.freeDay > 0 }?.showDoc

    fun loadSinglePayProducts() {
        // Two group requests run independently, and each keeps only the first product of its list.
        // An empty list or a failed request leaves the earlier value in place.
        getProductListByGroup(StringCipher.decrypt(""), function0Group2 = {
            if (it.isNotEmpty()) {
                setVipProduct(it[0])
            }
        })
        getProductListByGroup(StringCipher.decrypt(""), function0Group2 = {
            if (it.isNotEmpty()) {
                setSinglePayVipProduct(it[0])
            }
        })
    }

    /**
     * 获取单次支付的商品
     */
    fun getSinglePayVipProduct(): VipProductBean? = singlePayVipProduct

    @Throws(JSONException::class)
    fun payByAli(activity: Activity, bean: VipProductBean, helper: EventHelper?, fg: PayCallback<Int, Int>?) {
        val rg = PayRequest(activity, bean)
        helper?.payMode = PayType.ALI
        rg.setEventHelper(helper)

        // TextUtils.isEmpty treats a null order id as empty too, so payByAli does nothing until an
        // order has been created.
        val goodsId = currentOrder?.goodsId
        if (TextUtils.isEmpty(goodsId)) {
            return
        }
        val params = JSONObject()
        params.put(StringCipher.decrypt(""), goodsId)
        // pay starts only after the server answers the order check. The rg built here holds only
        // the activity, the product and the helper.
        AnalyticsReporter().checkOrder(params) {
            pay(rg)
        }
    }

    fun initPayInfo() {
        payFrom = ""
        goodsId = ""
        getProductList(function0Group = {})
    }

    private fun resolveGoodsId(bean: VipProductBean): String? {
        val discountBeans: ArrayList<VipRealBean>? = bean.discountList
        // Example: with discountList [{actualGoodsId = "g2"}] this returns "g2", and the product's
        // own showGoodsId is used only when the list is null or empty.
        if (discountBeans != null && discountBeans.size > 0) {
            val discountBean: VipRealBean = discountBeans[0]
            return discountBean.actualGoodsId
        }
        return bean.showGoodsId
    }

    private fun reportPayStart() {
        val params = JSONObject()
        params.put(StringCipher.decrypt(""), StringCipher.decrypt(""))
        params.put(StringCipher.decrypt(""), 1)
        AnalyticsReporter().reportPayStart(params) {}
    }

    private fun reportPayEvent(order_id: String, vipProductId: String?, from: String?) {
        // PageTag.LAUNCH as the source picks the first action-type string. Every other source,
        // null included, picks the second.
        val actType = if (from == PageTag.LAUNCH.des) StringCipher.decrypt("") else StringCipher.decrypt("")
        val params = JSONObject()
        params.put(StringCipher.decrypt(""), order_id)
        params.put(StringCipher.decrypt(""), vipProductId)
        params.put(StringCipher.decrypt(""), actType)
        AnalyticsReporter().reportPayEvent(params) {}
    }

    private fun reportProductDiscount(vipProductBean: VipProductBean) {
        val showAmount = vipProductBean.showAmount
        var vipRealShowId = ""
        var discountId = ""
        val discountBeans: ArrayList<VipRealBean>? = vipProductBean.discountList
        // Without discounts, both ids are reported as empty strings next to showAmount.
        if (discountBeans != null && discountBeans.size > 0) {
            val item: VipRealBean = discountBeans[0]
            vipRealShowId = item.actualGoodsId
            discountId = item.discountId.toString()
        }
        val params = JSONObject()
        params.put(StringCipher.decrypt(""), showAmount)
        params.put(StringCipher.decrypt(""), vipRealShowId)
        params.put(StringCipher.decrypt(""), discountId)
        AnalyticsReporter().reportDiscount(params) {}
    }

    private fun requestAutoRenewal(vipProductBean: VipProductBean, onSuccess: () -> Unit, onFailed: () -> Unit) {
        val params = JSONObject()
        params.put(StringCipher.decrypt(""), resolveGoodsId(vipProductBean))
        // The goods id is resolved the same way as for the order, so the contract check looks up
        // the id that was actually bought.
        AnalyticsReporter().checkAutoRenewal(params) { signed: Boolean ->
            if (signed) {
                onSuccess.invoke()
            } else {
                onFailed.invoke()
            }
        }
    }

    // ---- Members the VIP pages call under other names (written from their callers)

    /** The manager itself, for callers that reach it as a Java-style singleton. */
    @JvmStatic
    val instance: PayManager
        get() = this

    /** The VIP page's product list (the server's default product group, a hidden string); nothing on failure. */
    fun loadProducts(callback: (ArrayList<VipProductBean>) -> Unit) {
        // Same group lookup as getProductListByGroup. The failure lambda is {}, so the callback
        // runs only on a non-null list.
        getProductListByGroup(StringCipher.decrypt(""), {}, callback)
    }

    /**
     * loadStatus and loadProductList both forward to loadProducts with no changes.
     */
    fun loadStatus(callback: (ArrayList<VipProductBean>) -> Unit) = loadProducts(callback)

    fun loadProductList(callback: (ArrayList<VipProductBean>) -> Unit) = loadProducts(callback)

    /** Pays as [pay] does. */
    fun proceedPayment(rg: PayRequest) = pay(rg)
}
