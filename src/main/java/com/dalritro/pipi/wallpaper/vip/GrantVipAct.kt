/*
 * Shows a VIP purchase screen. Products load into a horizontal list, the user picks one and a pay
 * type, and the choice goes to PayRequest and PayManager.pay. payTypeHelper is lateinit and set in
 * initWidgets, so applyProductUi and the grant click need initWidgets to have run first;
 * getPayType falls back to PayType.ALI before then. Back presses go through detainHelper, which
 * either closes the page or routes to onExitPage. onExitPage is also reached on payment success
 * and broadcasts EventBus events before leaving. Analytics events read fields from the shared
 * static BaseVipActivity.eventHelper.
 */
package com.dalritro.pipi.wallpaper.vip

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ABType
import com.dalritro.pipi.wallpaper.base.AliPayHelper
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseVipActivity
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import com.dalritro.pipi.wallpaper.vip.helper.Detain4ClickBackScene
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import unnamed.ApiCallbacks
import unnamed.AbTestManager
import unnamed.AnalyticsReporter
import unnamed.DetainHelper
import unnamed.DialogFactory
import unnamed.EventTracker
import unnamed.ExternalLinkOpener
import unnamed.FeatureFlags
import unnamed.ImageCache
import unnamed.ImageLoader2
import unnamed.ImageTarget
import unnamed.IntentChecker
import unnamed.PageInfo
import unnamed.PayCallback
import unnamed.PayRefreshEvent
import unnamed.PayRequest
import unnamed.PaySuccessEvent
import unnamed.StringCipher

class GrantVipAct : BaseVipActivity() {
    
    /**
     * Assigned only in initWidgets. Reading it earlier throws
     * UninitializedPropertyAccessException, which getPayType catches but the grant click handler
     * does not.
     */
    lateinit var payTypeHelper: PayTypeViewHelper
    
    /**
     * Built at construction with this activity. It is reset on every grant tap and consulted on
     * every back press to pick a detain scene.
     */
    var detainHelper: DetainHelper = DetainHelper(this)
    
    /**
     * Holds both the product list and the selected position. The grant click reads the selected
     * position to find the product to buy.
     */
    val productAdapter by lazy { VipProductAdapter() }
    
    /**
     * Shared by startPayment, which may give it the product, and initWidgets, which sets its
     * callback. It is released in onDestroy.
     */
    private val aliPayHelper: AliPayHelper = AliPayHelper(this)
    
    /**
     * Starts with an empty list, so the banner has nothing to show until loadLampBanners succeeds.
     */
    val bannerAdapter by lazy { 
        VipBannerAdapter(this, ArrayList()) 
    }

    companion object {
        /**
         * A static flag that lives as long as the process. Only setGranted changes it, and nothing
         * in this class calls setGranted.
         */
        private var isGranted = false
        
        fun isGranted(): Boolean = isGranted

        fun start2(context: Context) {
            val intent = Intent(context, GrantVipAct::class.java)
            context.startActivity(intent)
        }
        
        fun setGranted(granted: Boolean) {
            isGranted = granted
        }
    }

    /**
     * Reports the back press, then lets detainHelper choose what happens. CLOSE and PAY_SUCCESSFUL
     * leave the page. Any other scene leaves it open, so a detain offer can be shown instead.
     */
    override fun onBackPressed() {
        EventTracker.reportEvent(
            eventKey = StringCipher.decode(""),
            eventValue = EventTracker.buildEvent(
                StringCipher.decode(""),
                StringCipher.decode(""),
                StringCipher.decode(""),
                StringCipher.decode(""),
                fromPage = BaseVipActivity.eventHelper?.fromPage ?: ""
            )
        )
        detainHelper.handleScene(BaseVipActivity.eventHelper) { scene ->
            when (scene) {
                // Calling super skips this override, so the back event is not reported twice and
                // the detain check is not run again.
                Detain4ClickBackScene.CLOSE -> super.onBackPressed()
                // A payment finished from the detain flow takes the same exit path as a PayRequest
                // success.
                Detain4ClickBackScene.PAY_SUCCESSFUL -> onExitPage(0)
                else -> {}
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        aliPayHelper.release()
    }

    override fun onStart() {
        super.onStart()

        // onStart runs each time the page becomes visible again, for example after the agreement
        // page or a payment app. This event can therefore be reported more than once per visit.
        EventTracker.reportEvent(
            eventKey = StringCipher.decode(""),
            eventValue = EventTracker.buildEvent(
                StringCipher.decode(""),
                StringCipher.decode(""),
                areaId = StringCipher.decode(""),
                abId = BaseVipActivity.eventHelper?.bean?.execId?:"",
                fromPage = BaseVipActivity.eventHelper?.fromPage?:""
            )
        )
    }

    override fun initBackButton() {
        super.initBackButton()

        findViewById<ImageView>(R.id.imgClose).setOnClickListener { v ->
            onBackPressed()
        }

        // The description, checkbox, renew link and pay-type views are updated before the
        // selection moves. The whole list is redrawn because both the old and the new selected
        // items change.
        productAdapter.setOnItemClickListener { adapter, view, position ->
            applyProductUi(productAdapter.data[position])

            productAdapter.setSelectedPosition(position)
            productAdapter.notifyDataSetChanged()
        }

        findViewById<TextView>(R.id.tvVipGrant).setOnClickListener { v ->
            detainHelper.reset()
            // isValid returns false when the same view was tapped less than 1000 ms ago. This
            // stops a double tap from starting two payments.
            if (!DebouncingUtils.isValid(
                    findViewById<TextView>(R.id.tvVipGrant),
                    1000
                )
            ) return@setOnClickListener
            
            // 获取当前选中的商品
            val selectedProduct = if (productAdapter.getSelectedPosition() < productAdapter.data.size) {
                productAdapter.data[productAdapter.getSelectedPosition()]
            } else {
                null
            }
            
            // Reported before the null and network checks, so every tap that passes the debounce
            // is counted.
            EventTracker.reportEvent(
                eventKey = StringCipher.decode(""),
                eventValue = EventTracker.buildEvent(
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    productId = selectedProduct?.showGoodsName ?: "",
                    abId = BaseVipActivity.eventHelper?.bean?.execId ?: "",
                    effectType = payTypeHelper.payType.code,
                    fromPage = BaseVipActivity.eventHelper?.fromPage ?: ""
                )
            )
            
            // 检查选中的商品
            if (selectedProduct == null) return@setOnClickListener
            
            // 检查网络状态
            if (!NetworkUtils.isConnected()) {
                // Without a connection the user only sees a toast, and no payment or login starts.
                ToastUtils.showShort(StringCipher.decode(""))
                return@setOnClickListener
            }
            
            // When login is required and the user is logged out, a dialog that cannot be cancelled
            // asks for login. Payment then resumes from its success callback with the same product
            // captured here. If login never succeeds, no payment starts.
            if (FeatureFlags.isLoginRequired() && !AppManager.isLoggedIn()) {
                DialogFactory.DialogBuilder(this)
                    .setCancelable(false)
                    .setView(
                        LoginDialog(this).withLoginSuccessCallBack(object : LoginDialog.LoginSuccessListener {
                            override fun onLoginSuccess() {
                                startPayment(selectedProduct)
                            }
                        })
                    )
                    .show()
                return@setOnClickListener
            }
            
            startPayment(selectedProduct)
        }

        findViewById<TextView>(R.id.tvVipAgreement).setOnClickListener { v ->
            EventTracker.reportEvent(
                eventKey = StringCipher.decode(""),
                eventValue = EventTracker.buildEvent(
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode("")
                )
            )
            // 打开VIP协议页面
            val param = StringCipher.decode("")
            // The link is built by joining decoded pieces around the agreement URL and the param.
            val url = AppManager.vipAgreementUrl
            ExternalLinkOpener.open(
                this,
                StringCipher.decode("") + url + StringCipher.decode("") + param + StringCipher.decode("")
            )
        }

        findViewById<TextView>(R.id.tvVipRenew).setOnClickListener { v ->
            // 打开VIP自动续费协议页面
            val param = StringCipher.decode("")
            val url = AppManager.autoPayAgreementUrl
            ExternalLinkOpener.open(
                this,
                StringCipher.decode("") + url + StringCipher.decode("") + param + StringCipher.decode("")
            )
        }

        // Reports each change of the agreement box. The decoded effect value depends on the new
        // checked state b.
        findViewById<CheckBox>(R.id.cbAgree).setOnCheckedChangeListener { compoundButton, b ->
            // 勾选状态变化时上报
            val effectType = StringCipher.decode(if (b) "" else "")
            EventTracker.reportEvent(
                eventKey = StringCipher.decode(""),
                eventValue = EventTracker.buildEvent(
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    effectType
                )
            )
        }
    }

    override fun initViews() {
        super.initViews()

        findViewById<TextView>(R.id.tvVipGrant).text = PayManager.getProxyAgreeText()

        val userInfo = AppManager.loadLoginInfo()
        bindUserInfo(userInfo)

        // Products scroll horizontally. The adapter stays empty until PayManager.loadProductList
        // delivers a list.
        findViewById<RecyclerView>(R.id.listVip).layoutManager =
            LinearLayoutManager(this@GrantVipAct, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.listVip).adapter = productAdapter
    }

    /**
     * Reached from a PayRequest success or a PAY_SUCCESSFUL detain scene. In order, it clears the
     * image cache, dismisses the popup held by WallPaperModuleHelper if it still exists, posts
     * PaySuccessEvent and then exits.
     */
    override fun onExitPage(exitFrom: Int) {
        ImageCache.clearCache()
        // 关闭弹窗
        WallPaperModuleHelper.popupViewRef?.get()?.dismiss()
        // 发送支付成功事件
        EventBus.getDefault().post(PaySuccessEvent())
        // The refresh event is posted only when the page was opened from one particular source
        // page.
        if (BaseVipActivity.eventHelper?.fromPage == StringCipher.decode("")) {
            EventBus.getDefault().post(PayRefreshEvent())
        }

        // 处理退出逻辑
        handleExit()
    }

    /**
     * 处理退出逻辑
     */
    private fun handleExit() {
        // When the launch intent passes IntentChecker, a flow is started first. The page closes
        // one second later on the main looper, after AppManager.finishFlow. Otherwise it closes at
        // once.
        if (IntentChecker.isValid(intent)) {
            AppManager.startFlow(StringCipher.decode(""), activity = this)
            
            // 延迟一秒后退出
            val activity = this
            Handler(Looper.getMainLooper()).postDelayed({
                AppManager.finishFlow(activity)
                // This calls the base back handling directly, so the detain check in the override
                // is not run on the way out.
                super.onBackPressed()
            }, 1000)
        } else {
            // 普通的退出
            super.onBackPressed()
        }
    }

    override fun initData() {
        super.initData()

        // An empty list makes performProductInfo return early, so no product is selected and the
        // product views keep their layout state.
        PayManager.loadProductList { list ->
            performProductInfo(list)
        }
        
        observeAppState()
    }

    fun performProductInfo(list: ArrayList<VipProductBean>) {
        if (list.size == 0) return
        // selectDefault picks the default product for the current pay type and passes it to
        // applyProductUi. getPayType is used so a missing payTypeHelper falls back to ALI.
        productAdapter.selectDefault(list, getPayType()) {
            applyProductUi(it)
        }
    }
    
    /**
     * 观察应用状态变化，更新VIP状态显示
     */
    private fun observeAppState() {
        // Each state change rewrites tvDes. With basic VIP it shows vipDate from entries whose
        // vipType is 1, and the last such entry wins. Without it, fixed text is shown. If the user
        // info or VIP list is null, tvDes is left as it was.
        AppManager.observeState(object : AppManager.StateCallback {
            override fun call(state: Int) {
                if (AppManager.hasBasicVip()) {
                    AppManager.getUserInfo()?.wallpaperVipDto?.wallpaperVipList?.let {
                        it.forEach { item ->
                            if (item.vipType == 1) {
                                findViewById<TextView>(R.id.tvDes)?.let { v ->
                                    v.text = item.vipDate ?: ""
                                }
                            }
                        }
                    }
                } else {
                    findViewById<TextView>(R.id.tvDes)?.let { v ->
                        v.text = StringCipher.decode("")
                    }
                }
            }
        })
    }

    override fun initWidgets() {
        super.initWidgets()

        // This must run before applyProductUi, which calls payTypeHelper.bindProduct.
        payTypeHelper = PayTypeViewHelper(findViewById(R.id.rlPayRoot))
        payTypeHelper.execute()

        aliPayHelper.setEventHelper(BaseVipActivity.eventHelper)
        // When aliPayHelper fires its callback, the page goes through onBackPressed, so the detain
        // logic and the back event still apply.
        aliPayHelper.setCallback{
            onBackPressed()
        }

        loadLampBanners()
    }

    private fun loadLampBanners() {
        AnalyticsReporter().loadLamps(object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                // The group is parsed from one string field of the response. A null response, or a
                // group without lamps, leaves the banner untouched. Failures are ignored.
                val beanGroup = json?.let {
                    GsonUtils.fromJson(
                        it.optString(StringCipher.decode("")),
                        OpenVipBannerItemBeanGroup::class.java
                    )
                }
                beanGroup?.lamps?.let { lamps ->
                    bannerAdapter.setDatas(lamps)
                    refreshBanner()
                }
            }

            override fun onFailure(json: JSONObject?) {
                // ignore
            }

        })
    }

    /**
     * The catch covers reads made before initWidgets has assigned payTypeHelper.
     */
    private fun getPayType(): PayType {
        return try {
            payTypeHelper.payType
        } catch (e: Exception) {
            PayType.ALI
        }
    }

    /**
     * imageTarget is set only when both the user detail and its key exist. Otherwise the name is
     * replaced with default text. For example, a user with code set but key null first gets the
     * code as name, which is then overwritten.
     */
    private fun bindUserInfo(userInfo: PageInfo?) {

        val user = userInfo?.detail
        var imageTarget: ImageTarget<ImageView, Drawable>? = null
        if (user != null) {
            val url = user.key
            findViewById<TextView>(R.id.tvName).text = user.code ?: ""

            if (url != null) {
                imageTarget = ImageLoader2
                    .with(this).load(url)
                    .into(findViewById<CircleImageView>(R.id.imgPhoto))
            }
        }

        if (imageTarget == null) {
            findViewById<TextView>(R.id.tvName).text = StringCipher.decode("")
        }
    }

    /**
     * Reports the start of payment and hands auto-renew products to aliPayHelper. It then builds a
     * PayRequest with a callback, pay type, event helper, aliPayHelper and agreement checkbox, and
     * submits it to PayManager.pay.
     */
    private fun startPayment(selectedProduct: VipProductBean) {
        val payType = getPayType()

        EventTracker.reportEvent(
            eventKey = StringCipher.decode(""),
            eventValue = EventTracker.buildEvent(
                StringCipher.decode(""),
                StringCipher.decode(""),
                StringCipher.decode(""),
                StringCipher.decode(""),
                productId = selectedProduct.showGoodsName?:"",
                abId = BaseVipActivity.eventHelper?.bean?.execId?:"",
                effectType = payType.code,
                fromPage = BaseVipActivity.eventHelper?.fromPage?:""
            )
        )

        // 检查是否支持自动续费
        if (PayManager.isAutoRenewProduct(selectedProduct)) {
            aliPayHelper.setProduct(selectedProduct)
        }

        PayRequest(this, selectedProduct).run {
            setCallback(object : PayCallback<Int, Int> {
                // Success always exits through onExitPage, whatever value extra carries.
                override fun onSuccess(extra: Int) {
                    onExitPage(0)
                }

                // A failed payment does nothing here, so the page stays open for another try.
                override fun onFailure(errorCode: Int) {
                }
            })
            
            // 设置支付类型等参数
            setPayType(payType)
            val eventHelper = BaseVipActivity.eventHelper
            // This writes to the shared static helper, so later events that read eventHelper see
            // this pay mode.
            eventHelper?.payMode = payType
            setEventHelper(eventHelper)
            setAliPayHelper(aliPayHelper)
            
            // 设置协议勾选框
            setCheckBox(findViewById(R.id.cbAgree))
            
            PayManager.pay(this)
        }
    }

    /**
     * The description shows only when goodsExtDoc is not empty. The agreement checkbox needs both
     * an auto-renew product and the CHECK_IS_AGREE_PROXY test being enabled. The renew link
     * depends only on auto-renew.
     */
    private fun applyProductUi(product: VipProductBean) {
        if (!TextUtils.isEmpty(product.goodsExtDoc)) {
            findViewById<TextView>(R.id.tvProductInfo).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvProductInfo).text = product.goodsExtDoc
        } else {
            findViewById<TextView>(R.id.tvProductInfo).visibility = View.GONE
        }

        if (PayManager.isAutoRenewProduct(product) &&
            AbTestManager.isEnabled(ABType.CHECK_IS_AGREE_PROXY, 1)
        ) {
            findViewById<CheckBox>(R.id.cbAgree).visibility = View.VISIBLE
        } else {
            findViewById<CheckBox>(R.id.cbAgree).visibility = View.GONE
        }

        findViewById<TextView>(R.id.tvVipRenew).visibility =
            if (PayManager.isAutoRenewProduct(product)) View.VISIBLE else View.GONE

        payTypeHelper.bindProduct(product)
    }

    private fun refreshBanner() {
        // Called after each successful banner load. It makes the banner visible, ties autoplay to
        // this activity's lifecycle, scrolls vertically, and sets the indicator with false as the
        // second argument before starting playback.
        findViewById<Banner<*, *>>(R.id.openVipBanner).visibility = View.VISIBLE
        findViewById<Banner<OpenVipBannerItemBean, VipBannerAdapter>>(R.id.openVipBanner)
            .addBannerLifecycleObserver(this)
            .setAdapter(bannerAdapter)
            .setOrientation(Banner.VERTICAL)
            .setIndicator(CircleIndicator(this), false)
        findViewById<Banner<*, *>>(R.id.openVipBanner).start()
    }

    override fun getLayoutId(): Int = R.layout.activity_grant_vip
}
