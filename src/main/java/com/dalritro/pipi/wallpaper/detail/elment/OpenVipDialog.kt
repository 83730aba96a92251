/*
 * Shows a bottom sheet where the user picks a VIP product and a payment method, then starts
 * payment through PayManager; it also limits how many times a day the sheet may appear. The
 * companion keeps a DailyChance record as JSON in SPUtils, and onDetachedFromWindow takes one
 * chance off that record each time the sheet leaves the window. onCreate wires the helpers, loads
 * products into DialogVipProductAdapter, and makes the grant button either open LoginDialog or
 * call startPayment. Payment callbacks, the close icon and back handling set closeState and
 * dismiss; onDismiss then reports closeState to commonTypeCallBack and releases aliPayHelper.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AliPayHelper
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.BaseVipActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.enum_class.PayScene
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.base.expand.postToMain
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import com.dalritro.pipi.wallpaper.vip.BaseVipProductAdapter
import com.dalritro.pipi.wallpaper.vip.PayTypeViewHelper
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import com.dalritro.pipi.wallpaper.vip.helper.Detain4ClickBackScene
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.layout_dialog_open_vip.view.*
import unnamed.CommonCallBack
import unnamed.DailyChance
import unnamed.DetainHelper
import unnamed.DialogFactory
import unnamed.EventTracker
import unnamed.ExternalLinkOpener
import unnamed.FeatureFlags
import unnamed.PayCallback
import unnamed.PayRequest
import unnamed.StringCipher

/**
 * 名称：弹出开通VIP页面
 */
class OpenVipDialog(
    /**
     * 弹窗hold acticity
     *
     */
    var mContext: Activity,

    var commonTypeCallBack: PayCallback<Int, Int>? = null,
    var eventHelper: EventHelper? = null): BaseBottomPopupView(mContext) {

    /**
     * 0 默认 ； 1 点击关闭  ； 2 支付成功 ； 3 支付失败
     */
    var closeState = 0

    /**
     * Assigned in initView. The payType getter reads it inside a try, so reading it before
     * assignment falls back to PayType.ALI instead of throwing. updateProductInfo uses it without
     * that guard.
     */
    lateinit var payTypeViewHelper: PayTypeViewHelper

    /**
     * 处理onBackPressed挽留事件的辅助对象
     */
    var detain4ClickBackHelper = DetainHelper(mContext)

    /**
     * One instance per dialog. It is prepared for auto-renew products, passed into each
     * PayRequest, bound in onCreate, and released on every path of onDismiss.
     */
    private val aliPayHelper = AliPayHelper(mContext)

    companion object{
        private val  vipPopupSpKey = StringCipher.decrypt("")

        /**
         * 判断是否需要显示VIP弹窗
         *
         * @return 是否展示vip弹窗
         */
        fun shouldShowVipPopup(): Boolean {
            // With no user info, the stored record is neither read nor written, and the method
            // falls through to return true.
            val devicesUserInfo = AppManager.getUserInfo()

            if (devicesUserInfo != null) {
                val json = SPUtils.getInstance().getString(StringCipher.decrypt(""))

                if (!TextUtils.isEmpty(json)) {
                    //存在弹窗信息
                    val chance = GsonUtils.fromJson(json, DailyChance::class.java)
                    val date = getTodayDate()
                    // The stored record is reused only when both the new-user flag and the day
                    // match. For example, a record of (chanceNum 2, yesterday) is replaced by a
                    // fresh one even though its count is above 0.
                    if (chance.isFirstDay == devicesUserInfo.firstDay && (chance.curDate == date)) {
                        //两个弹窗信息相同：仅仅返回剩余弹窗次数是否大于0
                        Tag.log(StringCipher.decrypt("") + chance.chanceNum)
                        // Checking does not use up a chance; the count only drops in
                        // onDetachedFromWindow.
                        return chance.chanceNum > 0
                    } else {
                        //两个弹窗信息不同（类型改变或者日期变化）
                        Tag.log(StringCipher.decrypt(""))
                        return saveShowRecord(devicesUserInfo.firstDay)
                    }
                } else {
                    //不存在弹窗信息，生成一份
                    Tag.log(StringCipher.decrypt(""))
                    return saveShowRecord(devicesUserInfo.firstDay)
                }
            }

            return true
        }

        /**
         * 保存记录（UserType(老新用户配置可能变化) - date(日期变化) - count(弹窗显示次数)）
         * @param isFirstDay Boolean
         * @return 后续是否还有展示次数
         */
        private fun saveShowRecord(isFirstDay: Boolean): Boolean {
            // Example: with no ad config, a first-day user gets 3 and anyone else gets 1. If
            // newUserVipPopCount is 0, a first-day user stores 0 and gets false, so the sheet
            // stays hidden for the rest of that day.
            val adConfig = AdManager.getAdConfig()
            //新用户，无配置时默认3次
            var dailyChance = adConfig?.newUserVipPopCount ?: 3
            //老用户，无配置时默认1次
            val oldUserChance = adConfig?.oldUserVipPopCount ?: 1
            if (!isFirstDay) {
                dailyChance = oldUserChance
            }

            // Overwrites any earlier record, so the count restarts from the configured value
            // whenever the user type or the day changes.
            SPUtils.getInstance().put(
                StringCipher.decrypt(""), GsonUtils.toJson(
                    DailyChance(dailyChance, getTodayDate(), isFirstDay)
                )
            )

            return dailyChance > 0
        }

        /**
         * 获取当前日期
         * @return 当前日期的字符串描述
         */
        private fun getTodayDate(): String {
            // shouldShowVipPopup compares this string to group shows into one day.
            // SimpleDateFormat uses the device's default time zone here; Locale.CHINA only fixes
            // the formatting symbols.
            val formatter = SimpleDateFormat(StringCipher.decrypt(""), Locale.CHINA)
            val date = Date()
            return formatter.format(date)
        }
    }


    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_open_vip
    }

    /**
     * Created on first access, which happens in initView when the RecyclerView is set up.
     */
    val adapter by lazy { DialogVipProductAdapter() }

    /**
     * 获取选中的支付方式
     * @return PayType
     */
    private val payType:PayType
        get() {
            // Any exception from the helper, including an unassigned lateinit, yields PayType.ALI.
            return try {
                payTypeViewHelper.getSelectedPayType()
            }catch (e:Exception){
                PayType.ALI
            }
        }

    private fun initView(){
        // setStyle is applied before execute, so the helper builds its views in the dialog style.
        payTypeViewHelper= PayTypeViewHelper(rlPayRoot).also {
            it.setStyle(PayTypeViewHelper.Style.OPEN_VIP_DIALOG)
            it.execute()
        }

        bottomPopupContainer.findViewById<RecyclerView>(R.id.listVip).layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        bottomPopupContainer.findViewById<RecyclerView>(R.id.listVip).adapter = adapter

        //选中卡片事件监听
        this.adapter.setOnItemClickListener { adapter, view, position ->
            val list :MutableList<VipProductBean> = this.adapter.data

            //刷新UI
            if (position < list.size) {
                // The selection index is set before notifyDataSetChanged, so the rebind of every
                // card in convert sees the new position. The size check ignores clicks on
                // positions that are no longer in the data.
                this.adapter.setSelectedPosition(position)
                updateProductInfo(list[position])

                //通知刷新选中卡片UI
                this.adapter.notifyDataSetChanged()
            }
        }

        //开启倒计时展示
        bottomPopupContainer.findViewById<LinearLayout>(R.id.llTimer).post {
            // Registered from a post on llTimer, so it runs after the view is attached. Ticks are
            // moved to the main thread with postToMain. An empty hour or second hides the timer
            // row, and exceptions during the update are ignored.
            PayManager.setCountdownTick(object : PayManager.CountdownTickListener {
                override fun call(hour: String, second: String) {
                    postToMain {
                        try {
                            if (!TextUtils.isEmpty(hour) && !TextUtils.isEmpty(second)) {
                                bottomPopupContainer.findViewById<LinearLayout>(R.id.llTimer)
                                    .setVisibility(View.VISIBLE)
                                bottomPopupContainer.findViewById<TextView>(R.id.tvHour)
                                    .setText(hour)
                                bottomPopupContainer.findViewById<TextView>(R.id.tvSecond)
                                    .setText(second)
                            } else {
                                bottomPopupContainer.findViewById<LinearLayout>(R.id.llTimer)
                                    .setVisibility(View.GONE)
                            }
                        }catch (_: Exception){}
                    }
                }
            })
        }

        bottomPopupContainer.findViewById<TextView>(R.id.tvVipAgreement).setOnClickListener {
            val agreement = AppManager.getVipAgreementUrl()
            // The agreement URL from AppManager is placed between fixed pieces and opened in the
            // hosting activity.
            val url = StringCipher.decrypt("") + agreement + StringCipher.decrypt("") + StringCipher.decrypt("") + StringCipher.decrypt("")
            ExternalLinkOpener.openUrl(mContext, url)
        }

    }

    /**
     * 更新界面商品信息数据
     * @param productBean VipProductBean 当前选中的商品
     */
    private fun updateProductInfo(productBean: VipProductBean) {
        //商品附加说明
        val doc = productBean.goodsExtDoc

        // INVISIBLE rather than GONE keeps the text's space, so the layout around it does not
        // shift between products with and without extra text.
        if (!TextUtils.isEmpty(doc)) {
            tvProductInfo.visibility = View.VISIBLE
            tvProductInfo.text = doc
        } else {
            tvProductInfo.visibility = View.INVISIBLE
        }

        // 自动续费产品
        tvVipRenew.visibility = if (PayManager.isAutoRenewProduct(productBean)) View.VISIBLE else View.GONE

        //更新支付方式切换组件
        payTypeViewHelper.updateProduct(productBean)
    }

    /**
     * 初始化产品list
     */
    private fun initProductList() {
        // selectDefault picks the starting card from the loaded list, using the current payType,
        // and passes the chosen bean back to fill in the product info.
        PayManager.loadProducts { list ->
            adapter.selectDefault(list, payType) { updateProductInfo(it) }
        }
    }

    /**
     * 启动支付流程
     */
    private fun startPayment() {
        val list = adapter.data
        // If there are no products, or the selection is past the end of the list, nothing is
        // reported or paid.
        if (adapter.getSelectedPosition() < list.size) {
            //支付上报Beg
            val productBean: VipProductBean  =  list[adapter.getSelectedPosition()]
            EventTracker.reportEvent(StringCipher.decrypt("")
                    ,EventTracker.buildEvent(StringCipher.decrypt("")
                    ,StringCipher.decrypt("")
                    ,StringCipher.decrypt("")
                    ,StringCipher.decrypt("")
                    ,productBean.showGoodsName ?: ""
                    , eventHelper?.bean?.execId ?: ""
                    , beanType = eventHelper?.beanType ?: ""))

            //支付上报End
            val manager = PayManager
            // Auto-renew products are prepared on aliPayHelper before the request that carries the
            // same helper is built.
            val isAutoRenew = manager.isAutoRenewProduct(productBean)
            if (isAutoRenew) {
                aliPayHelper.prepareAutoRenew(productBean)
            }
            val request = PayRequest(mContext, productBean)
            // Success sets closeState 2 and failure sets 3. The dismiss that follows lets
            // onDismiss turn that state into the outer callback.
            request.callback = object:PayCallback<Int,Int>{
                override fun onSuccess(data: Int) {
                    closeState = 2
                    dismiss()
                }

                override fun onFailed(data: Int) {
                    closeState = 3
                    dismiss()
                }
            }
            // payMode is copied into eventHelper only after setPayType has been applied to the
            // request. eventHelper is then attached to the request.
            request.setPayType(payType)
            eventHelper?.payScene = PayScene.PAY_DIALOG
            eventHelper?.payMode = request.payMode
            request.eventHelper = eventHelper
            request.aliPayHelper = aliPayHelper
            manager.pay(request)
        }
    }

    override fun onCreate() {
        super.onCreate()

        aliPayHelper.apply {
            // Closing through aliPayHelper is treated like a successful payment (closeState 2).
            bindActivity(BaseVipActivity.getHelper())
            setOnCloseCallback {
                closeState = 2
                dismiss()
            }
        }

        // initView must run first: product loading calls updateProductInfo, which uses
        // payTypeViewHelper.
        initView()
        initProductList()

        bottomPopupContainer.findViewById<TextView>(R.id.tvGrantVip).setOnClickListener {
            // Clearing the detain state here means a later back press is judged afresh after this
            // payment attempt.
            detain4ClickBackHelper.reset()

            val list = adapter.data
            if (adapter.getSelectedPosition() < list.size) {
                //点击上报Beg
                val bean: VipProductBean  =  list[adapter.getSelectedPosition()]
                EventTracker.reportEvent(StringCipher.decrypt("")
                        ,EventTracker.buildEvent(StringCipher.decrypt("")
                        ,StringCipher.decrypt("")
                        ,StringCipher.decrypt("")
                        ,StringCipher.decrypt("")
                        ,bean.showGoodsName ?: ""
                        ,eventHelper?.bean?.execId ?: ""
                        ,beanType = eventHelper?.beanType ?: ""))
                //点击上报End
            }

            //开启支付
            if (adapter.data.size > 0) {
                //未同意协议时先登录
                val loginNobRead = FeatureFlags.isEnabled()
                        && !AppManager.isProtocolAccepted()
                // While the flag is on and the protocol is not accepted, payment is deferred:
                // startPayment runs only when LoginDialog reports success, and a failed login
                // leaves the sheet open.
                if (loginNobRead ) {
                    //弹窗登录流程
                    showLoginDialog()
                    return@setOnClickListener
                }

                startPayment()
            } else {
                // Shown when no products have loaded, in place of starting payment.
                ToastUtils.showShort(StringCipher.decrypt(""))
            }
        }

        tvVipRenew.setOnClickListener {
            val agreement = AppManager.getAutoPayAgreementUrl()
            val url = StringCipher.decrypt("") + agreement + StringCipher.decrypt("") + StringCipher.decrypt("") + StringCipher.decrypt("")
            ExternalLinkOpener.openUrl(context, url)
        }

        imgClose.setOnClickListener {
            EventTracker.reportEvent(StringCipher.decrypt("")
                    , EventTracker.buildEvent(StringCipher.decrypt("")
                    , StringCipher.decrypt("")
                    , StringCipher.decrypt("")
                    , StringCipher.decrypt("")
            ))
            // The close icon goes through onBackPressed, so the detain helper decides whether the
            // sheet really closes.
            onBackPressed()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Every detach counts as one show, however the sheet was closed. Example: a stored count
        // of 1 becomes 0, and 0 stays 0 because of the clamp. If no record is stored under
        // vipPopupSpKey, nothing is written.
        EventTracker.reportEvent(StringCipher.decrypt("")
                ,EventTracker.buildEvent(StringCipher.decrypt("")
                ,StringCipher.decrypt("")
                ,action = StringCipher.decrypt("")
                ,execId = eventHelper?.bean?.execId ?: ""
                ,beanType = eventHelper?.beanType ?: ""))
        //保存信息
        val spUtils = SPUtils.getInstance()
        val json = spUtils.getString(vipPopupSpKey)
        if (!TextUtils.isEmpty(json)) {
            val chance = GsonUtils.fromJson(json, DailyChance::class.java)
            var count = chance.chanceNum - 1
            if (count < 0) {
                count = 0
            }
            chance.chanceNum = count
            Tag.log(StringCipher.decrypt("") + count + StringCipher.decrypt("") + chance.isFirstDay)
            SPUtils.getInstance().put(vipPopupSpKey, GsonUtils.toJson(chance))
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // closeState 2 calls onSuccess(0); closeState 0, 1 and 3 call onFailed(0). Any other value
        // only releases. aliPayHelper is released on every path, with or without a callback.
        if (closeState == 2) {
            if (commonTypeCallBack == null) {
                aliPayHelper.release()
                return
            }
            commonTypeCallBack!!.onSuccess(0)
            aliPayHelper.release()
            return
        }

        if (closeState == 3 || closeState == 1 || closeState == 0) {
            if (commonTypeCallBack != null) {
                commonTypeCallBack!!.onFailed(0)
            }
            aliPayHelper.release()
            return
        }

        aliPayHelper.release()
    }

    override fun onBackPressed(): Boolean {
        // Only the CLOSE, PAY_SUCCESSFUL and PAY_FAIL scenes dismiss, each setting its closeState.
        // Other scenes leave the sheet open, and the method returns true on every path.
        detain4ClickBackHelper.handleBack(eventHelper) {
            when(it) {
                Detain4ClickBackScene.CLOSE -> {
                    closeState = 1
                    dismiss()
                }
                Detain4ClickBackScene.PAY_SUCCESSFUL -> {
                    closeState = 2
                    dismiss()
                }
                Detain4ClickBackScene.PAY_FAIL -> {
                    closeState = 3
                    dismiss()
                }
                else -> {}
            }
        }

        return true
    }

    /**
     * 显示登录对话框，用户未同意协议时需要登录
     */
    private fun  showLoginDialog(){
        val builder =
            DialogFactory.DialogBuilder(context)
                .setDismissOnTouchOutside(false)
        builder.asCustom(LoginDialog(context, object : CommonCallBack {
            override fun onSuccess(any: Any?) {
                startPayment()
            }

            override fun onFailed() {
            }
        })).show()
    }

    /**
     * VIP商品适配器
     *
     */
    class DialogVipProductAdapter:BaseVipProductAdapter(R.layout.item_dialog_vip_product_list_type1) {
        /**
         * Binds one product card. Because holders are recycled, the hint and doc views are reset
         * to GONE on every bind, then shown again only for the selected card.
         */
        override fun convert(holder: BaseViewHolder, vipProductBean: VipProductBean) {
            vipProductBean.type

            //时长
            holder.itemView.findViewById<TextView>(R.id.tvVipListItemTime).text = vipProductBean.showGoodsName.toString()
            //现价
            holder.itemView.findViewById<TextView>(R.id.tvVipListItemPrice).text = vipProductBean.showAmount.toString()
            //原价
            holder.itemView.findViewById<TextView>(R.id.tvRealPrice).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            try {
                // The struck-through original price is the current price plus the discount. For
                // example, showAmount "18" and discount "12" give 30.0 after the fixed prefix.
                // Text that cannot be parsed leaves the old value in place.
                val amount = (vipProductBean.showAmount?.toFloat()?:0.00f) + (vipProductBean.discountAmount?.amount?.toFloat() ?: 0.00f)
                holder.itemView.findViewById<TextView>(R.id.tvRealPrice).text = StringCipher.decrypt("") + amount
            } catch (ignore: Exception) {
            }
            //卡片hint
            holder.itemView.findViewById<TextView>(R.id.tvVipProductHint).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.tvDoc).visibility = View.GONE

            //选中才显示
            val pos = holder.layoutPosition
            // The selected card with showDoc text gets the hint, the doc and the type1 selected
            // background. A selected card without doc text gets the plain selected background, and
            // unselected cards get the no-selected background.
            if (getSelectedPosition() == pos) {
                val showDoc = vipProductBean.showDoc
                if (!TextUtils.isEmpty(showDoc)) {
                    holder.itemView.findViewById<TextView>(R.id.tvVipProductHint).visibility = View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.tvDoc).visibility = View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.tvDoc).text = showDoc
                    holder.itemView.findViewById<View>(R.id.vRoot).setBackgroundResource(R.mipmap.bg_vip_dialog_product_selected_type1)
                } else {
                    holder.itemView.findViewById<TextView>(R.id.tvDoc).visibility = View.GONE
                    holder.itemView.findViewById<View>(R.id.vRoot).setBackgroundResource(R.mipmap.bg_vip_dialog_product_selected)
                }
            } else {
                holder.itemView.findViewById<View>(R.id.vRoot).setBackgroundResource(R.mipmap.bg_vip_dialog_product_no_selected)
            }
        }
    }
}
