/*
 * Shows a header of three tappable gravity wallpaper previews and, on EventBus messages, may show
 * an insert-type ad. initHeader must run first: it stores the fragment, ad container and wallpaper
 * list, inflates the layout and wires the click listeners. After that, each setGravityHeaderImage
 * method fills one slot and remembers its bean. A tap reports a tracking event and opens
 * GravityPreviewActivity on the shared list at that slot's index. onMessageEvent compares a random
 * number with a configured percentage and, when below it, loads a force-shown ad into the stored
 * container.
 */
package com.dalritro.pipi.wallpaper.gravity

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.gravity.core3.GravityBeanList
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdContainer
import unnamed.AdController
import unnamed.EventTracker
import unnamed.ImageLoader2
import unnamed.MessageEvent
import unnamed.StringCipher

class GravityHeadView: FrameLayout {

    /**
     * 页面fragment
     */
    private lateinit var fragment: Fragment

    /**
     * Container handed to AdContainer in onMessageEvent; it is null until initHeader runs.
     */
    private var container: ViewGroup? = null

    /**
     * The whole list goes to the preview screen, and the tapped slot only picks the starting
     * index.
     */
    private var beanList: List<GravityBean>? = null

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
    }

    /**
     * 初始化header内容
     * @param container ViewGroup 视图容器用于显示广告
     * @param fragment Fragment 页面fragment
     * @param beanList List<GravityBean> 重力壁纸数据列表
     */
    @SuppressLint("InflateParams")
    fun initHeader(container: ViewGroup, fragment: Fragment, beanList: List<GravityBean>) {
        this.fragment = fragment
        this.container = container
        this.beanList = beanList
        // Inflating with a null parent drops the layout root's own params, so MATCH_PARENT is set
        // here. The view must be added before bindClickListeners, because findViewById only
        // searches this view's children.
        addView(LayoutInflater.from(context.applicationContext).inflate(R.layout.gravity_wallpaper_header, null),
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        findViewById<ImageView>(R.id.gravityHeaderImage1).setOnClickListener { handleImage1Click() }
        findViewById<ImageView>(R.id.gravityHeaderImage2).setOnClickListener { handleImage2Click() }
        findViewById<ImageView>(R.id.gravityHeaderImage3).setOnClickListener { handleImage3Click() }
    }

    private fun handleImage1Click() {
        reportGravityClick(headerBean1)
        openPreview(1)
    }
    private fun handleImage2Click() {
        reportGravityClick(headerBean2)
        openPreview(2)
    }
    private fun handleImage3Click() {
        reportGravityClick(headerBean3)
        openPreview(3)
    }

    /**
     * position is 1-based as the click handlers pass it; subtracting 1 gives a 0-based index, so
     * slot 1 opens at index 0 and slot 3 at index 2.
     */
    private fun openPreview(position: Int) {
        GravityPreviewActivity.launcher.launch(context, GravityBeanList().apply {
            setPosition(position - 1)
            setListData(beanList as ArrayList<GravityBean>)
        })
    }

    /**
     * 重力壁纸内容点击上报
     * @param gravityBean GravityBean? 重力壁纸bean
     */
    private fun reportGravityClick(gravityBean: GravityBean?) {
        EventTracker.report(StringCipher.decrypt(""),
            EventTracker.create(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt("")
            ))
    }


    /**
     * Main-thread EventBus callback; it reads the lateinit fragment when an ad loads, so an ad
     * triggered before initHeader throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        val buyVip = AdManager.getAdConfig()?.closedInsetScreensProbability ?: 30
        // value ranges from 0 to 99, so the ad loads for buyVip of the 100 outcomes. With no
        // config buyVip is 30 and values 0 through 29 trigger it; a percentage of 0 never triggers
        // it and 100 or more always does.
        val value = (Math.random() * 100).toInt()
        Tag.toLog(StringCipher.decrypt("") + value + StringCipher.decrypt("") + buyVip)
        if(value < buyVip) {
            AdController.Builder(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                AdType.INSERT
            ).withForceShow()
                .withAdView(AdContainer().apply {
                    this.container = this@GravityHeadView.container
                })
                .build()
                .load(fragment.requireActivity())
        }
    }

    /**
     * Bean shown in the first slot, passed to reportGravityClick when that slot is tapped.
     */
    private var headerBean1: GravityBean? = null
    /**
     * 设置第一个头部内容
     * @param bean GravityBean
     */
    fun setGravityHeaderImage1(bean: GravityBean) {
        headerBean1 = bean
        showTagIcon(findViewById(R.id.imgTag1), bean.vipFeatures)
        val imageView = findViewById<ImageView>(R.id.gravityHeaderImage1)
        loadPreviewImage(bean, imageView)
    }

    private var headerBean2: GravityBean? = null
    /**
     * 设置第二个头部内容
     * @param bean GravityBean
     */
    fun setGravityHeaderImage2(bean: GravityBean) {
        headerBean2 = bean
        showTagIcon(findViewById(R.id.imgTag2), bean.vipFeatures)
        val imageView = findViewById<ImageView>(R.id.gravityHeaderImage2)
        loadPreviewImage(bean, imageView)
    }

    private var headerBean3: GravityBean? = null
    /**
     * 设置第三个头部内容
     * @param bean GravityBean
     */
    fun setGravityHeaderImage3(bean: GravityBean) {
        headerBean3 = bean
        showTagIcon(findViewById(R.id.imgTag3), bean.vipFeatures)
        val imageView = findViewById<ImageView>(R.id.gravityHeaderImage3)
        loadPreviewImage(bean, imageView)
    }

    /**
     * Only a placeholder is set and nothing is loaded, so the chosen resource is what stays shown:
     * the VIP tag when vipFeatures is 1, the other mipmap for any other value.
     */
    private fun showTagIcon(view: ImageView, vipFeatures:Int) {
        ImageLoader2.with(context)
            .placeholder(if(vipFeatures == 1) R.mipmap.ic_list_item_vip_tag else R.mipmap.bg_3d)
            .into(view)
    }

    private fun loadPreviewImage(bean: GravityBean, view: ImageView) {
        ImageLoader2.with(context)
            .load(bean.previewImage)
            .into(view)
        // A disabled view does not pass taps to its click listener, so enabling it lets this
        // slot's handler from bindClickListeners run.
        view.isEnabled = true
    }
}
