/*
 * Runs a VIP purchase page: a horizontal product list, a pay-type chooser and a buy button that
 * starts payment through PayManager. initData registers with EventBus, restores cached login info
 * and builds payTypeViewHelper. initPostCreate loads products, and performProductInfo picks a
 * default one for the current pay type and shows its details. Item clicks store
 * adapter.selectedPosition, which the buy button reads to choose the product, asking for login
 * first when FeatureFlags requires it. Login events refresh the nickname, and onDestroy
 * unregisters from the bus and releases aliPayHelper.
 */
package com.dalritro.pipi.wallpaper.nature

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.noober.background.view.BLTextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AliPayHelper
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseVipActivity
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import com.dalritro.pipi.wallpaper.vip.PayTypeViewHelper
import com.dalritro.pipi.wallpaper.vip.VipBannerAdapter
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import unnamed.EventTracker
import unnamed.ExternalLinkOpener
import unnamed.FeatureFlags
import unnamed.DialogFactory
import unnamed.PayCallback
import unnamed.PageInfo
import unnamed.UserInfoEvent
import unnamed.LoginEvent
import unnamed.PayRequest
import unnamed.StringCipher
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 自然模式VIP购买页
 */
class NatureGrantVipAct : BaseVipActivity() {

    /**
     * The item click handler writes selectedPosition and the buy button reads it, so the adapter
     * holds the page's selection state.
     */
    val adapter: NatureVipProductAdapter by lazy { NatureVipProductAdapter() }
    val vipBannerAdapter: VipBannerAdapter by lazy { VipBannerAdapter(this, ArrayList()) }
    lateinit var payTypeViewHelper: PayTypeViewHelper
    /**
     * Built with this activity when the page is constructed, configured in initData, given
     * auto-renew products in startPay and released in onDestroy.
     */
    private val aliPayHelper = AliPayHelper(this)

    override fun getLayoutId(): Int = R.layout.activity_grant_vip_nature

    override fun initData() {
        super.initData()

        // Pairs with unregister in onDestroy; EventBus throws if the same object is registered
        // twice, so this must run once per instance.
        EventBus.getDefault().register(this)
        // The tip shows only when the user holds no VIP of any kind.
        findViewById<TextView>(R.id.tv_no_vip_tip).visibility =
            if (AppManager.instance.isAnyVip()) View.GONE else View.VISIBLE

        AppManager.instance.converseAppMode()
        restoreLoginInfo()

        // Must be assigned before showProductInfo runs, because bindProduct there touches this
        // lateinit field.
        payTypeViewHelper = PayTypeViewHelper(findViewById(R.id.rlPayRoot)).apply {
            setStyle(PayTypeViewHelper.Style.NATURE)
            execute()
        }
        // The helper shares the static eventHelper of BaseVipActivity, and can close this page
        // through its back listener.
        aliPayHelper.setEventHelper(BaseVipActivity.eventHelper)
        aliPayHelper.setOnBackListener { onBackPressed() }
    }

    override fun initViews() {
        super.initViews()

        AppManager.instance.getUserInfo()?.wallpaperVipDto?.wallpaperVipList

        val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.listVip).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.listVip).adapter = adapter
    }

    override fun initPostCreate() {
        super.initPostCreate()
        // Delivers the loaded list to performProductInfo, which ignores an empty result.
        PayManager.instance.loadProducts { result ->
            performProductInfo(result)
        }
    }

    override fun initBackButton() {
        super.initBackButton()

        findViewById<ImageView>(R.id.imgClose).setOnClickListener { onBackPressed() }

        adapter.setOnItemClickListener { adapter, view, position ->
            val pAdapter = adapter as NatureVipProductAdapter
            // The position is stored before the bounds check, so an out-of-range position stays
            // selected but shows no details.
            pAdapter.selectedPosition = position
            if (position < pAdapter.data.size) {
                showProductInfo(pAdapter.data[position])
            }
            // Redraws every item so both the old and the new selection update.
            pAdapter.notifyDataSetChanged()
        }

        findViewById<BLTextView>(R.id.tvVipGrant).setOnClickListener {
            // Repeat taps on this view within 1000 ms fail isValid and are dropped, so a double
            // tap starts one payment.
            if (!DebouncingUtils.isValid(findViewById<BLTextView>(R.id.tvVipGrant), 1000)) return@setOnClickListener
            var selected: VipProductBean? = null
            var product: VipProductBean? = null
            if (adapter.selectedPosition < adapter.data.size) {
                product = adapter.data[adapter.selectedPosition]
                selected = product
            }
            // The click is reported even when nothing is selected; the goods name is then empty.
            EventTracker.instance.report(
                StringCipher.decrypt(""),
                EventTracker.instance.buildEvent(
                    StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""),
                    StringCipher.decrypt(""), selected?.showGoodsName ?: "",
                    BaseVipActivity.eventHelper?.bean?.execId ?: "",
                    fromPage = BaseVipActivity.eventHelper?.fromPage ?: ""
                )
            )
            // With no valid selection the click ends after the report.
            if (product == null) return@setOnClickListener
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort(StringCipher.decrypt(""))
                return@setOnClickListener
            }
            // When login is required and missing, payment waits for the LoginDialog success
            // callback; the dialog is not cancelable.
            if (FeatureFlags.instance.isLoginRequired() && !AppManager.instance.isLoggedIn()) {
                DialogFactory.DialogBuilder(this@NatureGrantVipAct)
                    .setCancelable(false)
                    .setContent(LoginDialog(this@NatureGrantVipAct).withLoginSuccessCallBack(object :
                        LoginDialog.LoginSuccessListener {
                        override fun onLoginSuccess() {
                            startPay(product!!)
                        }
                    }))
                    .show()
            } else {
                startPay(product!!)
            }
        }

        findViewById<TextView>(R.id.tvVipAgreement).setOnClickListener {
            EventTracker.instance.report(
                StringCipher.decrypt(""),
                EventTracker.instance.buildEvent(
                    StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""),
                    StringCipher.decrypt(""), StringCipher.decrypt("")
                )
            )
            val param = StringCipher.decrypt("")
            // The address is built by concatenating vipAgreementUrl and param with other decrypted
            // pieces.
            ExternalLinkOpener.open(this@NatureGrantVipAct, StringCipher.decrypt("") + AppManager.instance.vipAgreementUrl + StringCipher.decrypt("") + param + StringCipher.decrypt(""))
        }

        findViewById<ConstraintLayout>(R.id.clUserInfo).setOnClickListener {
            // A logged-in user's tap does nothing; otherwise the login dialog opens.
            if (!AppManager.instance.isLoggedIn()) {
                DialogFactory.DialogBuilder(this@NatureGrantVipAct)
                    .setContent(LoginDialog(this@NatureGrantVipAct))
                    .show()
            }
        }
    }

    fun performProductInfo(result: ArrayList<VipProductBean>) {
        // An empty list returns early and leaves the adapter's current data unchanged.
        if (result.size == 0) return
        // selectDefault gets the current pay type and calls back with the product it chose, so
        // details match the default selection.
        adapter.selectDefault(result, currentPayType()) { showProductInfo(it) }
    }

    private fun restoreLoginInfo() {
        val sp = SPUtils.getInstance()
        // Login info is cached as JSON under a SPUtils key; a missing or empty value skips the
        // restore.
        val infoStr = sp.getString(StringCipher.decrypt(""))
        if (!TextUtils.isEmpty(infoStr)) {
            val info = GsonUtils.fromJson(infoStr, PageInfo::class.java)
            Tag.log(StringCipher.decrypt("") + info)
            AppManager.instance.setLoginInfo(info)
            updateNickname(info)
        }
    }

    private fun updateNickname(info: PageInfo?) {
        // Falls back to an empty nickname when info or its detail is null.
        findViewById<TextView>(R.id.tvVipNickName).text = info?.detail?.code ?: ""
    }

    private fun showProductInfo(vipSkuBean: VipProductBean) {
        // A null description counts as empty and hides the text view.
        val goodsExtDoc = vipSkuBean.goodsExtDoc ?: ""
        if (TextUtils.isEmpty(goodsExtDoc)) {
            findViewById<TextView>(R.id.tvProductInfo).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvProductInfo).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvProductInfo).text = goodsExtDoc
        }
        // The renew notice shows only for products PayManager treats as auto-renewing.
        findViewById<TextView>(R.id.tvVipRenew).visibility =
            if (PayManager.instance.isAutoRenewProduct(vipSkuBean)) View.VISIBLE else View.GONE
        payTypeViewHelper.bindProduct(vipSkuBean)
    }

    private fun startPay(product: VipProductBean) {
        val payManager = PayManager.instance
        // Only auto-renew products are handed to aliPayHelper; others go through the request
        // alone.
        if (payManager.isAutoRenewProduct(product)) {
            aliPayHelper.setProduct(product)
        }
        val request = PayRequest(this, product)
        request.setCallback(object : PayCallback<Int, Int> {
            // On success the page exits with code 0.
            override fun onSuccess(result: Int) { onExitPage(0) }
            override fun onFailure(error: Int) { }
        })
        request.setPayType(currentPayType())
        // Copies the request's payMode onto the shared eventHelper before attaching it; a null
        // helper stays null.
        request.setEventHelper(BaseVipActivity.eventHelper?.apply { payMode = request.payMode })
        request.setAliPayHelper(aliPayHelper)
        payManager.pay(request)
    }

    private fun currentPayType(): PayType {
        // Any exception from the helper, including reading payTypeViewHelper before initData
        // assigns it, falls back to PayType.ALI.
        return try {
            payTypeViewHelper.getSelectedType()
        } catch (e: Exception) {
            PayType.ALI
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(info: UserInfoEvent) {
        info.userInfo?.vip
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent) {
        // Only login events update the nickname; other states leave it as it is.
        if (event.isLoggedIn()) {
            updateNickname(event.userInfo)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        aliPayHelper.release()
    }

    companion object {
        /**
         * Opens the page with a plain explicit intent that carries no extras.
         */
        fun start(context: Context) {
            val intent = Intent(context, NatureGrantVipAct::class.java)
            context.startActivity(intent)
        }
    }
}
