/*
 * Shows a membership purchase screen: onCreate inflates the layout, wires the click handlers and
 * the pay-type selector in initView, then initData loads products from PayManager and fills a
 * horizontal list. Tapping a card stores its layout position in selectedPosition, rebinds every
 * row so only that card gets the selected stroke and text colours, and passes the product to
 * payTypeHelper. The pay button reads the product at selectedPosition, reports an event, checks
 * the network and, when FeatureFlags requires it, login, then builds a PayRequest for PayManager.
 * EventBus is registered in initData and unregistered in onDestroy, so login events update the
 * header while the page exists.
 */
package com.dalritro.pipi.wallpaper.nature

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.noober.background.drawable.DrawableCreator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AliPayHelper
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseVipActivity
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.databinding.ActivityVipNatureBinding
import com.dalritro.pipi.wallpaper.databinding.FingertipItemVipCommodityBinding
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import com.dalritro.pipi.wallpaper.vip.PayTypeViewHelper
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DensityUtils
import unnamed.DialogFactory
import unnamed.EventTracker
import unnamed.ExternalLinkOpener
import unnamed.FeatureFlags
import unnamed.ImageCache
import unnamed.LoginEvent
import unnamed.PageInfo as LoginInfo
import unnamed.PayCallback
import unnamed.PayRefreshEvent
import unnamed.PayRequest
import unnamed.StringCipher
import unnamed.loadRoundedImage

/**
 * VIP 会员购买页面
 *
 * 展示会员商品列表，选择商品与支付方式后发起支付。
 */
class FingerTipVipActivity : AppCompatActivity() {

    /**
     * 支付方式选择视图的帮助类
     */
    lateinit var payTypeHelper: PayTypeViewHelper

    /**
     * 当前选中的商品位置
     */
    private var selectedPosition = 0

    /**
     * 页面的视图绑定对象
     */
    lateinit var binding: ActivityVipNatureBinding

    /**
     * 支付宝支付相关的助手类
     */
    private val aliPayHelper = AliPayHelper(this)

    /**
     * Entry point for other screens; no extras are passed, so the page gets all its data from
     * PayManager and AppManager after it is created.
     */
    companion object {
        /**
         * 启动 VIP 页面
         * @param context 用于启动页面的 Context
         */
        fun start(context: Context) {
            val intent = Intent(context, FingerTipVipActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any exception from the orientation request is caught here, so the binding and view setup
        // below still run.
        try {
            // 只在 SDK 版本不等于 26 时设置屏幕方向为竖屏
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            }
        }catch (exception: Exception) {
        }

        // 初始化数据绑定
        binding = ActivityVipNatureBinding.inflate(layoutInflater)
        // binding must be assigned before initView runs. initView must run before initData because
        // the product callback calls payTypeHelper, a lateinit field that is only assigned in
        // initView.
        setContentView(binding.root)

        // 初始化视图
        initView(savedInstanceState)

        // 设置状态栏样式
        setupStatusBar()

        // 初始化数据
        initData()
    }

    /**
     * 初始化数据
     * 注册 EventBus，加载商品列表，过滤掉自动续订商品后展示，并默认选中第一个商品
     */
    private fun initData() {
        // Registration happens on every onCreate and is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)

        AppManager.converseAppMode()

        // When the loaded list is empty, the RecyclerView is not bound and payTypeHelper receives
        // no product.
        PayManager.loadStatus {
            if (it.isNotEmpty()) {
                // 只保留非自动续订商品
                val commodityList = arrayListOf<VipProductBean>()
                it.forEach {
                    // Auto-renew products are dropped before binding. For example, three loaded
                    // products with one auto-renew yield two cards at indices 0 and 1, and
                    // selectedPosition 0 refers to the first kept product.
                    if (!PayManager.isAutoRenewProduct(it)) {
                        commodityList.add(it)
                    }
                }

                // 更新 RecyclerView 数据
                binding.rvCommodity.models = commodityList

                // Matches the default selectedPosition of 0. showGoodsDoc is not called here, so
                // the extra-doc text only changes after a tap.
                if (commodityList.isNotEmpty()) {
                    payTypeHelper.setProduct(commodityList.first())
                }
            }
        }
    }

    /**
     * 初始化视图
     * @param savedInstanceState 之前保存的状态
     */
    private fun initView(savedInstanceState: Bundle?) {
        // 点击头像或昵称时，未登录则显示登录对话框
        binding.ivAvatar.setOnClickListener { v-> showLogin() }
        // Both the avatar and the nickname go through showLogin, which does nothing when the user
        // is already logged in.
        binding.tvNickname.setOnClickListener { v-> showLogin() }

        // 显示已缓存的用户信息
        AppManager.loadLoginInfo()?.cached?.let {
            // Shows the cached profile at once. If loadLoginInfo or its cached field is null, the
            // header keeps its layout defaults.
            updateUserInfo(it)
        }

        // 设置关闭按钮点击事件
        binding.ivClose.setOnClickListener { v-> finish() }

        // 初始化支付方式视图
        val transformerHelper = PayTypeViewHelper(
            binding.layoutPayType.root
        )
        val type = PayTypeViewHelper.Style.NATURE
        transformerHelper.payStyle(type)
        transformerHelper.execute()
        // The helper is styled and executed before it is published to payTypeHelper, so the
        // callbacks never see a half-configured selector.
        payTypeHelper = transformerHelper

        // 初始化支付助手
        aliPayHelper.setEventHelper(BaseVipActivity.eventHelper)
        aliPayHelper.setOnBackListener {
            onBackPressed()
        }

        // 设置帮助按钮点击事件
        binding.tvHelp.setOnClickListener { v-> onHelpClick(v) }
        // 设置支付按钮点击事件
        binding.btnPay.setOnClickListener { v-> onPayClick(v) }

        // 初始化商品列表
        setupList()
    }

    /**
     * 设置透明状态栏和亮色模式
     */
    private fun setupStatusBar() {
        // Makes the status bar transparent, and light mode asks for dark status icons so they stay
        // visible over a light header.
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        BarUtils.setStatusBarLightMode(this, true)
    }

    /**
     * 更新用户头像和昵称
     * @param pageDetail 用户信息对象
     */
    private fun updateUserInfo(pageDetail: LoginInfo.PageDetail?) {
        // 只在有用户信息时更新
        if (pageDetail != null) {
            // 加载用户头像
            val type = pageDetail.type
            // The field named type is passed to loadRoundedImage as the image source, together
            // with 100 dp converted to pixels for the current density.
            binding.ivAvatar.loadRoundedImage(type, DensityUtils.dp2px(100, this@FingerTipVipActivity))
            // 设置用户昵称
            binding.tvNickname.text = pageDetail.identifier
        }
    }

    /**
     * 支付按钮点击
     * 上报点击事件，检查网络和登录状态后对选中商品发起支付
     */
    private fun onPayClick(view: View) {
        // 防抖处理
        if (!DebouncingUtils.isValid(binding.btnPay, 1000L)) return

        // 获取当前选中的商品
        var data: Any? = null
        val models = binding.rvCommodity.models
        // If models is null or selectedPosition is past the end, data stays null. For example,
        // with two models and selectedPosition 2, the event is still reported with an empty goods
        // name and the method then returns.
        if (models != null && selectedPosition < models.size) {
            data = models[selectedPosition]
        }

        // 上报支付按钮点击事件
        EventTracker.report(
            StringCipher.decrypt(""),
            EventTracker.buildParams(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                (data as VipProductBean?)?.showGoodsName ?: "",
                BaseVipActivity.eventHelper?.bean?.execId ?: "",
                first_page = BaseVipActivity.eventHelper?.fromPage ?: ""
            )
        )
        // 如果没有选中的商品，直接返回
        if (data == null) return
        // 检查网络连接状态
        if (!NetworkUtils.isConnected()) {
            // Stops before any login prompt or payment when there is no connection.
            ToastUtils.showShort(StringCipher.decrypt(""))
            return
        }
        // 需要登录且未登录时先显示登录对话框，登录成功后再支付
        if (FeatureFlags.isVipRequired() && !AppManager.isLoggedIn()) {
            // The dialog cannot be cancelled, and payment only continues through onLoginSuccess,
            // which captures the data chosen at click time.
            DialogFactory.DialogBuilder(this@FingerTipVipActivity)
                .setCancelable(false)
                .setContent(
                    LoginDialog(this)
                        .withLoginSuccessCallBack(object : LoginDialog.LoginSuccessListener {
                            override fun onLoginSuccess() {
                                // 执行支付操作
                                payProduct(data!! as VipProductBean)
                            }
                        })
                ).show()
        } else {
            // 执行支付操作
            payProduct(data!! as VipProductBean)
        }
    }

    /**
     * 对商品发起支付
     * @param item 商品对象
     */
    private fun payProduct(item: VipProductBean) {
        // 自动续订商品需要支付宝助手预先处理
        if ( PayManager.isAutoRenewProduct(item) ) {
            // prepare runs before the request is built, and the same aliPayHelper is attached as
            // payHelper further down.
            aliPayHelper.prepare(item)
        }
        // 构建支付请求
        val builder = PayRequest(this, item)
        // 设置支付回调
        builder.payCallback = object : PayCallback<Int, Int> {
            // Any success closes the page through finishWithResult.
            override fun onSuccess(result: Int) {
                // 支付成功，关闭页面
                finishWithResult(0)
            }

            override fun onFailure(result: Int) {
            }
        }
        // 设置支付类型
        builder.payType = payType
        // 设置事件帮助类
        val eventHelper = BaseVipActivity.eventHelper
        // payMode is copied from the request only after payType has been assigned, so eventHelper
        // records the mode for the request as configured.
        eventHelper?.payMode = builder.payMode
        builder.eventHelper = eventHelper
        builder.payHelper = aliPayHelper
        // 执行支付操作
        PayManager.proceedPayment(builder)
    }

    /**
     * 当前选中的支付类型，获取失败时默认使用支付宝
     */
    private val payType: PayType
        get() {
            // The getter is evaluated on every access, and any exception from the selector falls
            // back to ALI.
            return try {
                payTypeHelper.getSelectedType()
            } catch (ignore: Exception) {
                PayType.ALI
            }
        }

    /**
     * 支付完成后关闭页面
     * 清除缓存、关闭弹窗，按来源页面发送刷新事件后结束 Activity
     * @param result 结果代码
     */
    private fun finishWithResult(result: Int) {
        ImageCache.clearCache()

        // The popup is held through a weak reference and is dismissed only if it still exists.
        WallPaperModuleHelper.popupViewRef?.get()?.dismiss()

        val isVipPage = BaseVipActivity.eventHelper?.fromPage
        // The refresh event is posted only when the source page matches this value; in every other
        // case the page just finishes.
        if (isVipPage == StringCipher.decrypt("")) {
            EventBus.getDefault().post(PayRefreshEvent())
        }
        this.finish()
    }

    /**
     * 帮助按钮点击，拼接地址后打开外部链接
     * @param view 点击的视图
     */
    private fun onHelpClick(view: View) {
        val queryValue = StringCipher.decrypt("")
        val vipAgreementUrl = AppManager.getVipAgreementUrl()
        // The link is built by concatenation: fixed pieces around the agreement URL from
        // AppManager and the query value.
        ExternalLinkOpener.open(
            this,
            StringCipher.decrypt("") + vipAgreementUrl + StringCipher.decrypt("") + queryValue + StringCipher.decrypt("")
        )
    }

    /**
     * 未登录时显示登录对话框
     */
    private fun showLogin() {
        // 检查是否已登录
        if (AppManager.isLoggedIn()) {
            // 已登录，直接返回
            return
        }

        // 显示登录对话框
        DialogFactory.DialogBuilder(this)
            .setContent(LoginDialog(this))
            .show()
    }

    /**
     * 初始化横向商品列表及其选中样式
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun setupList() {
        // linear(0) gives a horizontal layout, and the divider adds 8 dp of spacing between cards.
        binding.rvCommodity.linear(0).divider {
            orientation = DividerOrientation.HORIZONTAL
            setDivider(DensityUtils.dp2px(8, this@FingerTipVipActivity))
        }.setup {
            addType<VipProductBean>(R.layout.fingertip_item_vip_commodity)
            // 点击商品时切换选中项
            onClick(com.vellalia.bbmt.R.id.csl_root) {
                // The clicked holder's layoutPosition becomes the selection. notifyDataSetChanged
                // rebinds every row so the old card loses its highlight and the new one gains it.
                selectedPosition = layoutPosition
                showGoodsDoc(getModel<Any>() as VipProductBean)
                notifyDataSetChanged()
            }
            // 绑定商品数据和选中样式
            onBind {
                val vipProductBean = getModel<Any>() as VipProductBean
                val binding = FingertipItemVipCommodityBinding.bind(itemView)

                // 每行显示三个商品
                (binding.cslRoot.layoutParams as RecyclerView.LayoutParams).apply {
                    // Three cards fill the width minus 16 dp on each side and 16 dp of gaps. For
                    // example, a 1080 px screen at density 3 gives (1080 − 96 − 48) / 3 = 312 px
                    // per card.
                    width = (ScreenUtils.getScreenWidth() - DensityUtils.dp2px(16 * 2, context) - DensityUtils.dp2px(16, context)) / 3
                }.also {
                    binding.cslRoot.layoutParams = it
                }

                binding.tvAmount.text = vipProductBean.showAmount
                binding.tvGoodsName.text  = vipProductBean.showGoodsName

                // The selected card gets a 2 dp stroke and the other cards get 1 dp, both with 10
                // dp corners. The stroke and text colours are chosen for each state below.
                val isSelected = selectedPosition == layoutPosition
                val gd = DrawableCreator.Builder()
                    .setStrokeColor(Color.parseColor(if (isSelected) StringCipher.decrypt("") else StringCipher.decrypt("")))
                    .setCornersRadius(DensityUtils.dip2px(10, context))
                    .setStrokeWidth(DensityUtils.dip2px(if(isSelected) 2 else 1, context))
                    .build()
                binding.root.background = gd

                binding.tvGoodsName.setTextColor(Color.parseColor(if (isSelected) StringCipher.decrypt("") else StringCipher.decrypt("")))
                binding.tvAmount.setTextColor(Color.parseColor(if(isSelected) StringCipher.decrypt("") else StringCipher.decrypt("")))
                binding.tvUnit.setTextColor(Color.parseColor(if(isSelected) StringCipher.decrypt("") else StringCipher.decrypt("")))
            }
        }
    }

    /**
     * 显示商品附加说明，并更新支付方式视图对应的商品
     * @param vipProductBean 商品对象
     */
    private fun showGoodsDoc(vipProductBean: VipProductBean) {
        // A null or empty description hides the view, so no stale text from an earlier product
        // remains.
        if (vipProductBean.goodsExtDoc.isNullOrEmpty()) {
            binding.tvGoodsExtDoc.visibility = View.GONE
        } else {
            binding.tvGoodsExtDoc.visibility = View.VISIBLE
            binding.tvGoodsExtDoc.text = vipProductBean.goodsExtDoc
        }

        // Keeps the pay-type selector in step with the tapped card.
        payTypeHelper.setProduct(vipProductBean)
    }

    /**
     * 接收登录状态变化事件
     * 登录时更新并保存用户信息，退出登录时清除用户信息
     * @param event 登录事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent) {
        val isLogin = event.isLogin
        // On login, the header is updated and the whole login info is stored as JSON under a
        // preferences key. On logout, the same key is removed, AppManager's copy is cleared and
        // the header is reset.
        if (isLogin) {
            val loginInfo: LoginInfo? = event.loginInfo
            updateUserInfo(loginInfo?.cached)
            val json: String = GsonUtils.toJson(loginInfo)
            Tag.log(StringCipher.decrypt("") + json)
            SPUtils.getInstance().put(StringCipher.decrypt(""), json)
        } else {
            AppManager.setLoginInfo(null)
            SPUtils.getInstance().remove(StringCipher.decrypt(""))
            clearUserInfo()
            ToastUtils.showShort(StringCipher.decrypt(""))
        }
    }

    /**
     * 重置用户昵称和头像
     */
    private fun clearUserInfo() {
        // Restores the logged-out nickname and the default avatar.
        binding.tvNickname.text = StringCipher.decrypt("")
        binding.ivAvatar.setImageResource(R.mipmap.fingertip_img_default_avatar)
    }

    /**
     * 取消 EventBus 注册
     */
    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here matches the registration in initData, so no login events reach this
        // activity after it is destroyed.
        EventBus.getDefault().unregister(this)
    }
}
