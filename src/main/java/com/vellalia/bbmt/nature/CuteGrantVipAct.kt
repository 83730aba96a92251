/*
 * Runs a VIP purchase screen. It loads products into a horizontal list, lets the user pick one and
 * a payment type, and hands a PayRequest to PayManager. initWidgets binds the view, registers for
 * EventBus, restores stored user info and sets up the pay-type and aliPayHelper helpers.
 * initBackButton wires the click handlers, initViews configures the list, and initData fetches
 * products. binding and payTypeHelper are lateinit and only assigned in initWidgets, so any hook
 * that touches them needs initWidgets to have run first.
 */
package com.vellalia.bbmt.nature

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.vellalia.bbmt.R
import com.dalritro.pipi.wallpaper.base.AliPayHelper
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseVipActivity
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.databinding.CuteActivityGrantVipNatureBinding
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import com.dalritro.pipi.wallpaper.vip.PayTypeViewHelper
import com.dalritro.pipi.wallpaper.vip.VipBannerAdapter
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.DensityUtils
import unnamed.DialogFactory
import unnamed.EventTracker
import unnamed.ExternalLinkOpener
import unnamed.FeatureFlags
import unnamed.LoginEvent
import unnamed.PageInfo
import unnamed.PayCallback
import unnamed.PayRequest
import unnamed.StringCipher
import unnamed.UserInfoEvent
import unnamed.loadRoundedImage

@Route(path = "/nature/VipActivity")
class CuteGrantVipAct : BaseVipActivity() {

    lateinit var binding: CuteActivityGrantVipNatureBinding
    lateinit var payTypeHelper: PayTypeViewHelper

    /**
     * Launches by class directly rather than through the route path declared on the class.
     */
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CuteGrantVipAct::class.java))
        }

    }

    /**
     * Built at construction with this activity; released in onDestroy.
     */
    private val aliPayHelper = AliPayHelper(this)

    /**
     * Its selectedPosition is what onBuyClick reads to decide which product to buy.
     */
    val productAdapter by lazy { CuteVipProductAdapter() }
    val bannerAdapter by lazy { VipBannerAdapter(this, arrayListOf()) }

    private fun handleBackClick(v: View) {
        onBackPressed()
    }

    /**
     * Reads a stored JSON string from SPUtils; if it is null or empty nothing happens, otherwise
     * it is parsed to PageInfo, pushed into AppManager and shown in the header.
     */
    private fun restoreUserInfo() {
        val userInfoJson = SPUtils.getInstance().getString(StringCipher.decrypt(""))
        if (!TextUtils.isEmpty(userInfoJson)) {
            val info = GsonUtils.fromJson(userInfoJson, PageInfo::class.java)
            Tag.log(
                    StringCipher.decrypt("") + info,
            )
            AppManager.setLoginInfo(info)
            showUserInfo(info)
        }
    }

    /**
     * Any exception from the helper, including reading payTypeHelper before initWidgets assigns
     * it, falls back to PayType.ALI.
     */
    private fun getPayType(): PayType {
        return try {
            payTypeHelper.getPayType()
        } catch (e: Exception) {
            PayType.ALI
        }
    }

    /**
     * A null info, or null detail fields, blanks the name and loads an empty avatar path; the
     * rounding radius is 100dp converted to pixels.
     */
    private fun showUserInfo(info: PageInfo?) {
        binding.tvUserName.text = info?.detail?.code ?: ""
        binding.ivAvatar.loadRoundedImage(
            info?.detail?.key ?: "",
            DensityUtils.dp2px(100, this)
        )
    }

    /**
     * Uses the event helper shared through BaseVipActivity, so the payment is tied to whatever
     * page state set it.
     */
    private fun startPayment(product: VipProductBean) {
        val helper = BaseVipActivity.eventHelper

        val payManager = PayManager
        // Auto-renew products are also registered with aliPayHelper before the request is built.
        if (payManager.isAutoRenewProduct(product)) {
            aliPayHelper.setProduct(product)
        }

        PayRequest(this, product).apply {
            callback = object : PayCallback<Int, Int> {
                override fun onSuccess(mode: Int) {
                    handleSuccess(mode)

                }

                private fun handleSuccess(code: Int) {
                    // Any success mode closes the page with onExitPage(0).
                    onExitPage(0)
                }

                override fun onFailure(errorCode: Int) {
                    handleFailure(errorCode)
                }

                private fun handleFailure(code: Int) {
                }
            }
            payType = getPayType()
            helper?.payMode = payMode
            eventHelper = helper
            // The qualified this is needed because inside apply a bare aliPayHelper would resolve
            // to the request's own property.
            aliPayHelper = this@CuteGrantVipAct.aliPayHelper
        }.also { payManager.pay(it) }
    }

    /**
     * Shows the extra product text only when non-empty and the auto-renew tip only for auto-renew
     * products, then tells payTypeHelper so the pay-type views can follow the selection.
     */
    private fun bindProductDetail(product: VipProductBean) {
        val tips = product.goodsExtDoc
        if (!TextUtils.isEmpty(tips)) {
            binding.tvGoodsExtDoc.visibility = View.VISIBLE
            binding.tvGoodsExtDoc.text = tips
        } else {
            binding.tvGoodsExtDoc.visibility = View.GONE
        }
        binding.autoRenewTip.visibility =
            if (PayManager.isAutoRenewProduct(product)) View.VISIBLE else View.GONE
        payTypeHelper.onProductChanged(product)
    }

    /**
     * Used as the place to wire every click listener on the screen, not just the back button.
     */
    override fun initBackButton() {
        super.initBackButton()
        binding.ivBack.setOnClickListener(::handleBackClick)

        productAdapter.setOnItemClickListener(::onProductItemClick)

        binding.btnBuy.setOnClickListener(::onBuyClick)
        binding.tvAgreement.setOnClickListener(::onAgreementClick)
        binding.layoutUser.setOnClickListener(::onLoginClick)
    }

    override fun initViews() {
        super.initViews()
        binding.rvProducts.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvProducts.adapter = productAdapter
        binding.rvProducts.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Adds an 8dp gap to the right of every item, the last one included.
                outRect.set(0, 0, DensityUtils.dp2px(8, this@CuteGrantVipAct), 0)
            }
        })
    }

    /**
     * The cast relies on this listener being set only on productAdapter. The selection is stored
     * even if the position is past the data, but details are bound only for a valid one. A full
     * refresh redraws the old and new highlight.
     */
    private fun onProductItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        (adapter as CuteVipProductAdapter).apply {
            selectedPosition = position
            val products = data
            if (position < products.size) {
                bindProductDetail(products[position])
            }
            notifyDataSetChanged()
        }
    }

    private fun onBuyClick(v: View) {
        // A second tap within 1000ms of the last accepted one is ignored.
        if (!DebouncingUtils.isValid(binding.btnBuy, 1000)) {
            return
        }

        val products = productAdapter.data
        // An out-of-range selection, such as position 0 on an empty list, gives null; the click is
        // still reported before returning.
        val selProduct = if (productAdapter.selectedPosition < products.size) {
            products[productAdapter.selectedPosition]
        } else {
            null
        }
        EventTracker.report(
            StringCipher.decrypt(""),
            EventTracker.buildParams(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                selProduct?.showGoodsName ?: "",
                BaseVipActivity.eventHelper?.bean?.execId ?: "",
                fromPage = BaseVipActivity.eventHelper?.fromPage ?: ""
            )
        )

        if (selProduct == null) {
            return
        }

        // Without a connection a toast is shown and no payment starts.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(StringCipher.decrypt(""))
            return
        }

        // Some configurations require a login before paying; pay once the login succeeds
        if (FeatureFlags.isLoginRequiredBeforePay() && !AppManager.isLoggedIn()) {
            // The dialog cannot be dismissed by the user, and the product captured here is paid
            // for only from the login success callback.
            DialogFactory.DialogBuilder(this)
                .setCancelable(false)
                .setContent(
                    LoginDialog(this@CuteGrantVipAct)
                        .withLoginSuccessCallBack(object : LoginDialog.LoginSuccessListener {
                            override fun onLoginSuccess() {
                                startPayment(selProduct)
                            }
                        })
                )
                .show()
            return
        }

        startPayment(selProduct)
    }

    private fun onAgreementClick(v: View) {
        EventTracker.report(
            StringCipher.decrypt(""),
            EventTracker.buildParams(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
            )
        )
        // The opened link is built by concatenating fixed pieces around the agreement URL and the
        // app name.
        val appName = StringCipher.decrypt("")
        val agreementUrl = AppManager.getVipAgreementUrl()
        ExternalLinkOpener.open(
            this,
            StringCipher.decrypt("") + agreementUrl + StringCipher.decrypt("") + appName + StringCipher.decrypt("")
        )

    }

    private fun onLoginClick(it: View) {
        // When already logged in, tapping the user area does nothing.
        if (!AppManager.isLoggedIn()) {
            DialogFactory.DialogBuilder(this)
                .setContent(LoginDialog(this))
                .show()
        }
    }

    fun showProducts(products: ArrayList<VipProductBean>) {
        // An empty list leaves the adapter and the detail views as they were.
        if (products.size == 0) {
            return
        }
        // The adapter picks the default product using the current pay type and reports it back so
        // its details get bound.
        productAdapter.selectDefault(
            list = products,
            autoPayType = getPayType()
        ) { product ->
            bindProductDetail(product)
        }
    }

    override fun initData() {
        super.initData()
        // The loaded list goes straight to showProducts.
        PayManager.loadProducts { products ->
            showProducts(products)
        }
    }

    override fun initWidgets() {
        super.initWidgets()
        // Paired with the unregister in onDestroy; without it the subscriber methods below never
        // fire.
        EventBus.getDefault().register(this)

        // Binds to the first child of the content frame, i.e. the view inflated from getLayoutId,
        // instead of inflating a new one.
        binding = CuteActivityGrantVipNatureBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))

        // The non-VIP tip is hidden for any VIP level.
        binding.nonVipTip.visibility = if (AppManager.isAnyVip()) {
            View.GONE
        } else {
            View.VISIBLE
        }

        AppManager.loadAppMode()
        restoreUserInfo()
        payTypeHelper = PayTypeViewHelper(binding.layoutPayType.root)
        // The style is set before execute so the helper builds its views in the NATURE style.
        payTypeHelper.setStyle(PayTypeViewHelper.Style.NATURE)
        payTypeHelper.execute()

        aliPayHelper.setEventHelper(BaseVipActivity.eventHelper)
        // Closing from aliPayHelper behaves like pressing back.
        aliPayHelper.setOnCloseListener {
            onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        aliPayHelper.release()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent) {
        // Only a logged-in event refreshes the header; other login events are ignored.
        if (event.isLoggedIn()) {
            showUserInfo(event.loginParams)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UserInfoEvent) {
        val userInfo = event.userInfo
        userInfo?.vip
    }

    override fun getLayoutId(): Int {
        return R.layout.cute_activity_grant_vip_nature
    }
}
