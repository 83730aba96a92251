/*
 * Builds and runs a centered popup over a wallpaper detail that offers a video option and a VIP
 * option. The video option dismisses the popup and then runs the optional callback. The VIP option
 * opens a page through PageNavigator with eventHelper. onCreate sets up the views: it shows the
 * VIP panel only when access isn't allowed, registers the popup with WallPaperModuleHelper
 * (onDestroy clears this), loads the author avatar and picks the texts from
 * eventHelper.actionType. The impression and each of the three clicks report to EventTracker with
 * scene, state, tag, requestTag and orderId taken from the private helpers. A red packet request
 * may fill an extra line, and on one channel the video button pulses until onDismiss cancels the
 * animator.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.main.bean.HomeRedPackageBean
import de.hdodenhof.circleimageview.CircleImageView
import java.lang.ref.WeakReference
import org.json.JSONObject
import unnamed.ActionCallback
import unnamed.AnalyticsReporter
import unnamed.ApiCallbacks
import unnamed.EventTracker
import unnamed.ImageLoader2
import unnamed.IntentTagHelper
import unnamed.PageNavigator
import unnamed.StringCipher

/**
 * 打赏作者Dialog
 */
class SupportAuthorDialog(
    var mContext: Activity,
    var callback: ActionCallback? = null,
    var eventHelper: EventHelper//埋点信息

) : BaseCenterPopupView(mContext) {
    /**
     * Maps a view id to its found view. findViewCached fills it lazily and clearViewCache empties
     * it. Only non-null results are stored, so a missing id is searched again on every call.
     */
    @JvmField
    val viewCache83: MutableMap<Int, View> = mutableMapOf()
    /**
     * The looping scale animator, created only in startScaleAnimation. It is kept in this field so
     * that onDismiss and any later start can cancel it.
     */
    var anim: ValueAnimator? = null
    /**
     * The animator repeats forever, so cancelling it here stops it from scaling the view after the
     * popup closes.
     */
    override fun onDismiss() {
        super.onDismiss()
        if (anim != null) {
            anim?.cancel()
        }
    }

    override fun onCreate() {
        super.onCreate()
        (findViewCached(R.id.llVip) as ConstraintLayout).visibility =
            if (AppManager.isAccessAllowed()) View.GONE else View.VISIBLE
        // A WeakReference is passed, so the helper doesn't keep the popup alive. onDestroy
        // replaces the reference with null.
        WallPaperModuleHelper.setPopupViewRef(WeakReference(this))
        val tracker = EventTracker
        tracker.report(
            action = StringCipher.decrypt(""),
            data = tracker.buildEvent(
                eventId = StringCipher.decrypt(""),
                module = StringCipher.decrypt(""),
                content = StringCipher.decrypt(""),
                scene = getSceneByActionType(),
                state = getObjectState(),
                tag = DetailPresenter.getCategoryBean()?.name ?: "",
                requestTag = IntentTagHelper.getIntentTag(mContext).info,
                orderId = getOrderId()
            )
        )
        // Loads the image from the bean's execAuthorPhoto headUrl into imgAuthor and shows the
        // img_dialog_author mipmap as the placeholder.
        ImageLoader2.with(context)
            .load(eventHelper.bean?.execAuthorPhoto?.headUrl)
            .placeholder(R.mipmap.img_dialog_author)
            .into(contentView.findViewById<CircleImageView>(R.id.imgAuthor))

        //关闭按钮
        contentView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            val tracker = EventTracker
            tracker.report(
                action = StringCipher.decrypt(""),
                data = tracker.buildEvent(
                    eventId = StringCipher.decrypt(""),
                    module = StringCipher.decrypt(""),
                    button = StringCipher.decrypt(""),
                    content = StringCipher.decrypt(""),
                    scene = getSceneByActionType(),
                    state = getObjectState(),
                    tag = DetailPresenter.getCategoryBean()?.name ?: "",
                    requestTag = IntentTagHelper.getIntentTag(mContext).info,
                    orderId = getOrderId()
                )
            )
            // Closing only dismisses the popup, and the callback is never run on this path.
            dismiss()
        }
        (findViewCached(R.id.tvVipHint) as TextView).text = if (!TextUtils.isEmpty(PayManager.getPayFrom()) && !AppManager.isPrivacyConfirmed()) {
            // PayManager.getPayFrom() is used when it is non-empty and privacy isn't confirmed
            // yet. Otherwise actionType picks the hint: 0 and 1 share one string, 9 to 12 share
            // another, and 6, 7, 8 or anything above 12 falls to the else string.
            PayManager.getPayFrom()
        } else when (eventHelper.actionType) {
            0, 1 -> StringCipher.decrypt("")
            2 -> StringCipher.decrypt("")
            3 -> StringCipher.decrypt("")
            4 -> StringCipher.decrypt("")
            5 -> StringCipher.decrypt("")
            9,10,11,12->StringCipher.decrypt("")
            else -> StringCipher.decrypt("")
        }

        (findViewCached(R.id.tvBtnStr) as TextView).setText(
            when (eventHelper.actionType) {
                // Unlike the hint, here 1 gets its own text, and 0 and 2 to 5 share one. For
                // example, actionType 7 takes the else text.
                0, 2, 3, 4, 5 -> StringCipher.decrypt("")
                1 -> StringCipher.decrypt("")
                9,10,11,12->StringCipher.decrypt("")
                else -> StringCipher.decrypt("")
            }
        )

        //看视频
        contentView.findViewById<LinearLayout>(R.id.llPlayAd).setOnClickListener {
            val tracker = EventTracker
            tracker.report(
                action = StringCipher.decrypt(""),
                data = tracker.buildEvent(
                    eventId = StringCipher.decrypt(""),
                    module = StringCipher.decrypt(""),
                    button = StringCipher.decrypt(""),
                    content = StringCipher.decrypt(""),
                    scene = getSceneByActionType(),
                    state = getObjectState(),
                    tag = DetailPresenter.getCategoryBean()?.name ?: "",
                    requestTag = IntentTagHelper.getIntentTag(mContext).info,
                    orderId = getOrderId()
                )
            )
            // The dismiss is requested before the callback runs.
            dismiss()
            callback?.execute()
        }

        contentView.findViewById<ConstraintLayout>(R.id.llVip).setOnClickListener {
            val tracker = EventTracker
            tracker.report(
                action = StringCipher.decrypt(""),
                data = tracker.buildEvent(
                    eventId = StringCipher.decrypt(""),
                    module = StringCipher.decrypt(""),
                    button = StringCipher.decrypt(""),
                    content = StringCipher.decrypt(""),
                    scene = getSceneByActionType(),
                    state = getObjectState(),
                    tag = DetailPresenter.getCategoryBean()?.name ?: "",
                    requestTag = IntentTagHelper.getIntentTag(mContext).info,
                    orderId = getOrderId()
                )
            )
            // This click doesn't dismiss the popup, so it stays open after navigating.
            PageNavigator.navigateTo(mContext, this.eventHelper)
        }

        // The pulse starts only when AppManager.matchesChannel(227) is true.
        if (AppManager.matchesChannel(227)){
            startScaleAnimation(findViewCached(R.id.llPlayAd) as LinearLayout)
        }

        // Runs last and finishes asynchronously. tvRedInfo is only changed if the response
        // qualifies.
        loadRedPacket()
    }

    /**
     * Each actionType from 0 to 15 maps to its own scene string, and any other value gives an
     * empty string. This result goes into every report in this class.
     */
    private fun getSceneByActionType(): String {
        return when (eventHelper.actionType) {
            0 -> StringCipher.decrypt("")
            1 -> StringCipher.decrypt("")
            2 -> StringCipher.decrypt("")
            3 -> StringCipher.decrypt("")
            4 -> StringCipher.decrypt("")
            5 -> StringCipher.decrypt("")
            6 -> StringCipher.decrypt("")
            7 -> StringCipher.decrypt("")
            8 -> StringCipher.decrypt("")
            9 -> StringCipher.decrypt("")
            10 -> StringCipher.decrypt("")
            11 -> StringCipher.decrypt("")
            12 -> StringCipher.decrypt("")
            13 -> StringCipher.decrypt("")
            14 -> StringCipher.decrypt("")
            15 -> StringCipher.decrypt("")
            else -> ""
        }
    }

    /**
     * Uses the bean's execId as the report's orderId. It falls back to an empty string when the
     * bean or execId is null.
     */
    private fun getOrderId(): String {
        return eventHelper.bean?.execId ?: ""
    }

    /**
     * Compares fromPage with the des of three PageTag values. Any other value reports an empty
     * state.
     */
    private fun getObjectState(): String {
        return when (eventHelper.fromPage) {
            PageTag.DYNAMIC_DETAIL.des -> StringCipher.decrypt("")
            PageTag.STATIC_DETAIL.des -> StringCipher.decrypt("")
            PageTag.SUPER_WIDGET.des -> StringCipher.decrypt("")
            else -> ""
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the reference registered in onCreate, so the helper no longer points at a
        // destroyed popup.
        WallPaperModuleHelper.setPopupViewRef(null)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_support_author_dialog
    }

    /**
     * Requests red packet data and parses one field of the response JSON as a HomeRedPackageBean.
     * The info line appears only when nonReceive is true and redEnvelope is non-null.
     */
    private fun loadRedPacket() {
        AnalyticsReporter().request(object : ApiCallbacks.JsonCallback {
            override fun onSuccess(obj: JSONObject?) {
                // A null response gives a null bean, which fails the check below, so nothing is
                // shown.
                val bean = if (obj == null) {
                    null
                } else {
                    GsonUtils.fromJson(obj.optString(StringCipher.decrypt("")), HomeRedPackageBean::class.java)
                }
                if (bean?.nonReceive == true && bean.redEnvelope != null) {
                    (findViewCached(R.id.tvRedInfo) as TextView).visibility = View.VISIBLE
                    val redPackageData = bean.redEnvelope
                    // The text has three parts: a lead text, then the amount followed by a suffix
                    // in a parsed colour, then a trailing text.
                    SpanUtils.with(findViewCached(R.id.tvRedInfo) as TextView)
                        .append(StringCipher.decrypt(""))
                        .append("${redPackageData?.amount}${StringCipher.decrypt("")}")
                        .setForegroundColor(Color.parseColor(StringCipher.decrypt("")))
                        .append(StringCipher.decrypt(""))
                        .create()
                }
            }

            override fun onFailure(obj: JSONObject?) {
            }
        })
    }

    private fun startScaleAnimation(view:View){
        // Cancelling any earlier animator first keeps two animators from writing the same scale.
        anim?.cancel()
        // The values run 100 to 105 to 100 over 1500 ms. updateScale divides them by 100, so each
        // cycle scales the view from 1.00 up to 1.05 and back.
        anim = ValueAnimator.ofFloat(100f,105f,100f)
        anim?.addUpdateListener(ValueAnimator.AnimatorUpdateListener { updateScale(view, it) })
        anim?.duration = 1500;
        anim?.repeatCount = ValueAnimator.INFINITE
        anim?.start()
    }

    private fun updateScale(view: View, animation: ValueAnimator?) {
        // For example, an animatedValue of 102.5 gives a scale of 1.025 on both axes.
        val scale = (animation?.animatedValue as Float) / 100
        view.scaleX = scale
        view.scaleY = scale
    }

    override fun clearViewCache() {
        viewCache83.clear()
    }
    /**
     * Looks in the cache first and falls back to findViewById, storing the view only when one is
     * found.
     */
    override fun findViewCached(viewId: Int): View? {
        var view = viewCache83[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache83[viewId] = view
            }
        }
        return view
    }
}
