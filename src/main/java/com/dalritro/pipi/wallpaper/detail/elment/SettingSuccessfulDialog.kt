/*
 * Shows a centered popup after a feature has been set, with the feature chosen by the
 * SetSuccessScene passed in. onCreate first reports a show event for the scene. For most scenes it
 * also sends a ReportEntry built from the current category, effect or gravity bean. It then shows
 * the switch row and the multiclass block that the scene needs, wires the click handlers and loads
 * a flow ad into flAd. The switch handlers redraw the switch through updateVoiceSwitch, store the
 * choice with the scene's manager and post EventBus events. closeState decides whether dismiss
 * calls the CloseCallback itself or leaves that to MulticlassWallpaperAct.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.landing.preview.LandingPreviewActivity
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import com.dalritro.pipi.wallpaper.magic.MagicPreviewActicity

import org.greenrobot.eventbus.EventBus

import unnamed.AdContainer
import unnamed.AdController
import unnamed.AppInfoProvider
import unnamed.ChargeAnimEvent
import unnamed.EventTracker
import unnamed.ExecBean
import unnamed.IntentTagHelper
import unnamed.PageSourceConfig
import unnamed.ReportEntry
import unnamed.ReportSender
import unnamed.StringCipher
import unnamed.WallpaperChangedEvent

/**
 * ================================================
 * 描    述：设置成功弹窗
 * ================================================
 */
class SettingSuccessfulDialog(var activity: Activity, var sceneType: SetSuccessScene, var callback: CloseCallback? = null, var bean: ExecBean? = null) : BaseCenterPopupView(activity) {

    /**
     * Notified when the popup's job is done: from dismiss while closeState is 0, or from
     * MulticlassWallpaperAct's close listener once the user has moved on to the multiclass screen.
     */
    interface CloseCallback {
        fun close()
    }

    /**
     * 0 means dismiss calls callback itself. onMulticlassClick sets it to 1 so that the dismiss it
     * triggers stays silent. Nothing here sets it back to 0, so every later dismiss of this
     * instance also skips the callback.
     */
    var closeState = 0

    /**
     * The parent's dismiss runs first. The callback runs only while closeState is 0, and a null
     * callback makes that step a no-op.
     */
    override fun dismiss() {
        super.dismiss()
        if (closeState == 0) {
            callback?.close()
        }
    }

    override fun getImplLayoutId(): Int {
        // This layout must contain every id looked up in onCreate and updateVoiceSwitch, because
        // those lookups assume the views exist.
        return R.layout.layout_dialog_setting_callback
    }

    override fun onCreate() {
        super.onCreate()
        //上报
        when (sceneType) {
            // Each scene reports its own show event. Charge animation and text lock send the
            // execId from bean, falling back to an empty string when bean or its execId is null.
            // The multiclass scene sends no execId.
            SetSuccessScene.CHARGE_ANIM -> {
                EventTracker.reportEvent(
                    StringCipher.decrypt(""),
                    EventTracker.createEvent(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        module = StringCipher.decrypt(""),
                        execId = bean?.execId ?: "",
                        extra = StringCipher.decrypt("")
                    )
                )
            }

            SetSuccessScene.TEXT_LOCK -> {
                EventTracker.reportEvent(
                    StringCipher.decrypt(""),
                    EventTracker.createEvent(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        module = StringCipher.decrypt(""),
                        execId = bean?.execId ?: "",
                        position = IntentTagHelper.getTagBean(activity).info
                    )
                )
            }

            SetSuccessScene.MULTICLASS_WALLPAPER -> {
                EventTracker.reportEvent(
                    StringCipher.decrypt(""),
                    EventTracker.createEvent(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        module = StringCipher.decrypt("")
                    )
                )
            }

            else -> {
                // The remaining scenes (dynamic, static, magic, gravity, 3D and any other) share
                // one show event. It carries the user sex, the current category name, the page
                // position from the activity's intent tag, and sceneType.info as extra.
                val eventName = StringCipher.decrypt("")
                val execId = bean?.execId ?: ""
                val userSex = AppManager.getUserSex()
                //获取分类名称
                val categoryName = DetailPresenter.getCategoryBean()?.name ?: ""
                EventTracker.reportEvent(
                    eventName,
                    EventTracker.createEvent(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        module = StringCipher.decrypt(""),
                        categoryName = categoryName,
                        execId = execId,
                        userSex = userSex,
                        position = IntentTagHelper.getTagBean(activity).info,
                        extra = sceneType.info
                    )
                )

                // Maps the scene code to a report sub-type. Only codes 0, 1, 3, 7 and 8 have a
                // source type of their own, so a scene with code 2 or 5 ends up with
                // sourceTypeOther.
                val subType = when (sceneType.code) {
                    0 -> AppInfoProvider.sourceType0()
                    1 -> AppInfoProvider.sourceType1()
                    3 -> AppInfoProvider.sourceType3()
                    7 -> AppInfoProvider.sourceType7()
                    8 -> AppInfoProvider.sourceType8()
                    else -> AppInfoProvider.sourceTypeOther()
                }
                // The entry starts with the execId (empty when absent), the sub-type and the
                // default page-source config. The setters below fill the remaining fields before
                // it is sent.
                val entry = ReportEntry(
                    bean?.execId ?: "",
                    subType,
                    PageSourceConfig.defaultConfig()
                )
                //获取code
                var currentCode = ""
                // The page code comes from the bean that describes what was just set: the category
                // id for dynamic and static wallpapers, the effect code from the magic preview,
                // and the landing preview's code for gravity. A missing bean, or any other scene,
                // leaves it empty; a null category bean, for example, gives ("").toString(), which
                // is "".
                when (sceneType) {
                    SetSuccessScene.DYNAMIC_WALLPAPER, SetSuccessScene.STATIC_WALLPAPER -> {
                        currentCode = (DetailPresenter.getCategoryBean()?.id ?: "").toString()
                    }

                    SetSuccessScene.MAGIC_WALLPAPER -> {
                        currentCode = MagicPreviewActicity.getCurrentBean()?.effectCode ?: ""
                    }

                    SetSuccessScene.GRAVITY_WALLPAPER -> {
                        currentCode = LandingPreviewActivity.getCurrentBean()?.code ?: ""
                    }

                    else -> {}
                }
                entry.setPageCode(currentCode)
                // The app-version field receives the first-day flag and the channel field receives
                // the user sex, both converted with toString.
                entry.setAppVersion(AppManager.getFirstDayFlag().toString())
                entry.setChannel(AppManager.getUserSex().toString())

                // Sent only after every setter above has run, so the entry goes out complete.
                ReportSender.report(entry)
            }
        }
        // View setup and ad loading share one try block. An exception from any step ends the block
        // and skips the steps after it, while the reports already sent above are unaffected.
        try {
            when (sceneType) {
                // Charge animation seeds the switch from ChargeManager's stored flag and reveals
                // tvHint. SpanUtils builds that hint from three appended pieces, each with its own
                // foreground color.
                SetSuccessScene.CHARGE_ANIM -> {
                    findViewById<ConstraintLayout>(R.id.llSetCallVoiceSwitch).visibility = View.VISIBLE
                    contentView.findViewById<TextView>(R.id.tvVoiceHint).text = StringCipher.decrypt("")
                    updateVoiceSwitch(ChargeManager.isStoredEnabled())
                    contentView.findViewById<TextView>(R.id.tvHint).visibility = View.VISIBLE
                    SpanUtils.with(contentView.findViewById<TextView>(R.id.tvHint))
                        .append(StringCipher.decrypt(""))
                        .setForegroundColor(Color.parseColor(StringCipher.decrypt("")))
                        .append(StringCipher.decrypt(""))
                        .setForegroundColor(Color.parseColor(StringCipher.decrypt("")))
                        .append(StringCipher.decrypt("")).setForegroundColor(Color.parseColor(StringCipher.decrypt("")))
                        .create()
                }

                // Text lock and static wallpaper both seed the switch from TextLockManager's guide
                // flag. The toggle handlers store a choice only for text lock, so for static
                // wallpaper a tap changes just the switch's look.
                SetSuccessScene.TEXT_LOCK, SetSuccessScene.STATIC_WALLPAPER -> {
                    findViewById<ConstraintLayout>(R.id.llSetCallVoiceSwitch).visibility = View.VISIBLE
                    contentView.findViewById<TextView>(R.id.tvVoiceHint).text = StringCipher.decrypt("")
                    updateVoiceSwitch(TextLockManager.isGuideShown())
                }

                // Dynamic wallpaper inverts the helper's flag: if isTipEnabled returns true, the
                // switch is drawn as off. This matches onOpenVoiceClick, which calls
                // setTipEnabled(false). It is also the only scene that makes clMulti visible, and
                // onMulticlassClick acts only for this scene.
                SetSuccessScene.DYNAMIC_WALLPAPER -> {
                    findViewById<ConstraintLayout>(R.id.llSetCallVoiceSwitch).visibility = View.VISIBLE
                    contentView.findViewById<TextView>(R.id.tvVoiceHint).text = StringCipher.decrypt("")
                    updateVoiceSwitch(!WallPaperModuleHelper.isTipEnabled())
                    //场景如果是动态壁纸，则展示多分类模块
                    findViewById<ConstraintLayout>(R.id.clMulti).visibility = View.VISIBLE
                }

                else -> {
                    // All other scenes hide the switch row. Its buttons still get listeners below
                    // but cannot be tapped while hidden.
                    findViewById<ConstraintLayout>(R.id.llSetCallVoiceSwitch).visibility = View.GONE
                }
            }
            // Listeners are attached for every scene, and the handlers branch on sceneType
            // themselves.
            contentView.findViewById<TextView>(R.id.tvSetCallSure).setOnClickListener { onSureClick() }
            contentView.findViewById<FrameLayout>(R.id.flOpenVoice).setOnClickListener { onOpenVoiceClick() }
            contentView.findViewById<FrameLayout>(R.id.flCloseVoice).setOnClickListener { onCloseVoiceClick() }
            contentView.findViewById<ImageView>(R.id.imgSettingClose).setOnClickListener { onCloseClick() }
            findViewById<TextView>(R.id.tvSetMulticlass).setOnClickListener { onMulticlassClick() }
            //广告控制器
            val key = when (sceneType) {
                SetSuccessScene.CHARGE_ANIM, SetSuccessScene.DYNAMIC_WALLPAPER, SetSuccessScene.WALLPAPER_3D -> {
                    StringCipher.decrypt("")
                }

                SetSuccessScene.TEXT_LOCK -> {
                    AdTag.AD_33032.adCode
                }

                SetSuccessScene.MULTICLASS_WALLPAPER -> {
                    AdTag.AD_33034.adCode
                }

                else -> {
                    StringCipher.decrypt("")
                }
            }
            // The ad key depends on the scene. Charge animation, dynamic wallpaper and 3D
            // wallpaper share one key, text lock and multiclass use the adCode of AD_33032 and
            // AD_33034, and the rest share a default. The controller is built as a forced flow ad
            // rendered into an AdContainer attached to flAd.
            val controller = AdController
                .Builder(key, StringCipher.decrypt(""), AdType.FLOW)
                .withForceShow()
                .withAdView(AdContainer().also { it.attachTo((contentView.findViewById<FrameLayout>(R.id.flAd))) })
                .build()
            // Loading is started with the host activity rather than the dialog's context.
            controller.load(activity)
        } catch (e: Exception) {

        }
    }

    /**
     * Reports a confirm event for the scene, with the shared event carrying sceneType.info, and
     * then dismisses. Since closeState is still 0, that dismiss also calls the callback.
     */
    private fun onSureClick() {
        when (sceneType) {
            SetSuccessScene.CHARGE_ANIM -> {
                EventTracker.reportEvent(
                    StringCipher.decrypt(""),
                    EventTracker.createEvent(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt("")
                    )
                )
            }

            SetSuccessScene.TEXT_LOCK -> {
                EventTracker.reportEvent(
                    StringCipher.decrypt(""),
                    EventTracker.createEvent(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt("")
                    )
                )
            }

            SetSuccessScene.MULTICLASS_WALLPAPER -> {
                EventTracker.reportEvent(
                    StringCipher.decrypt(""),
                    EventTracker.createEvent(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt("")
                    )
                )
            }

            else -> {
                EventTracker.reportEvent(
                    StringCipher.decrypt(""),
                    EventTracker.createEvent(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        extra = sceneType.info
                    )
                )
            }
        }
        dismiss()
    }

    /**
     * The close icon follows the same pattern as onSureClick: report a per-scene event, then
     * dismiss, which notifies the callback while closeState is 0.
     */
    private fun onCloseClick() {
        when (sceneType) {
            SetSuccessScene.CHARGE_ANIM -> {
                EventTracker.reportEvent(
                    StringCipher.decrypt(""),
                    EventTracker.createEvent(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt("")
                    )
                )
            }

            SetSuccessScene.TEXT_LOCK -> {
                EventTracker.reportEvent(
                    StringCipher.decrypt(""),
                    EventTracker.createEvent(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt("")
                    )
                )
            }

            SetSuccessScene.MULTICLASS_WALLPAPER -> {
                EventTracker.reportEvent(
                    StringCipher.decrypt(""),
                    EventTracker.createEvent(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt("")
                    )
                )
            }

            else -> {
                EventTracker.reportEvent(
                    StringCipher.decrypt(""),
                    EventTracker.createEvent(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        extra = sceneType.info
                    )
                )
            }
        }
        dismiss()
    }

    /**
     * Redraws the switch as on before anything is stored, so the look changes even for scenes that
     * fall to the empty else branch.
     */
    private fun onOpenVoiceClick() {
        updateVoiceSwitch(true)
        when (sceneType) {
            SetSuccessScene.CHARGE_ANIM -> {
                EventTracker.reportEvent(
                    StringCipher.decrypt(""),
                    EventTracker.createEvent(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt("")
                    )
                )
                // Turns the charge animation on and broadcasts ChargeAnimEvent(true), so
                // subscribers react without holding a reference to this dialog.
                ChargeManager.enableCharge()
                EventBus.getDefault().post(ChargeAnimEvent(true))
            }

            SetSuccessScene.TEXT_LOCK -> {
                EventTracker.reportEvent(
                    StringCipher.decrypt(""),
                    EventTracker.createEvent(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt("")
                    )
                )
                // Records the guide flag that onCreate reads to seed the switch the next time this
                // popup opens for text lock.
                TextLockManager.setGuideShown()
            }

            SetSuccessScene.DYNAMIC_WALLPAPER -> {
                EventTracker.reportEvent(
                    StringCipher.decrypt(""),
                    EventTracker.createEvent(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt("")
                    )
                )
                // Turning the switch on stores false in the tip flag, the inverse encoding that
                // onCreate reads. WallpaperChangedEvent tells subscribers to read the new setting.
                WallPaperModuleHelper.setTipEnabled(false)
                EventBus.getDefault().post(WallpaperChangedEvent())
            }

            else -> {}
        }
    }

    /**
     * Mirrors onOpenVoiceClick and undoes each scene's setting. Unlike it, this handler reports no
     * analytics event.
     */
    private fun onCloseVoiceClick() {
        updateVoiceSwitch(false)
        when (sceneType) {
            SetSuccessScene.CHARGE_ANIM -> {
                ChargeManager.disableCharge()
                EventBus.getDefault().post(ChargeAnimEvent(false))
            }

            SetSuccessScene.DYNAMIC_WALLPAPER -> {
                WallPaperModuleHelper.setTipEnabled(true)
                EventBus.getDefault().post(WallpaperChangedEvent())
            }

            SetSuccessScene.TEXT_LOCK -> {
                TextLockManager.resetGuideShown()
            }

            else -> {}
        }
    }

    /**
     * Acts only when bean is a WallPaperBean and the scene is dynamic wallpaper; in every other
     * case the tap does nothing.
     */
    private fun onMulticlassClick() {
        if (bean is WallPaperBean) {
            if (sceneType == SetSuccessScene.DYNAMIC_WALLPAPER) {
                EventTracker.reportEvent(
                    StringCipher.decrypt(""),
                    EventTracker.createEvent(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt("")
                    )
                )
                // closeState must be 1 before dismiss so that the callback does not fire now. The
                // listener registered next fires it instead when the multiclass screen closes.
                closeState = 1
                dismiss()
                MulticlassWallpaperAct.setCloseListener {
                    callback?.close()
                }
                // The is check above guards this cast. The explicit cast is still needed because
                // bean is a mutable var, which Kotlin cannot smart-cast.
                MulticlassWallpaperAct.startWithBean(activity, bean as WallPaperBean)
            }
        }
    }

    /**
     * 是否开启叫来电通知
     */
    private fun updateVoiceSwitch(enable: Boolean) {
        // true gives the open side (tv22, img22, flOpenVoice) the bg_common_button text color, the
        // green open icon and the bg_white_c12_s1_28d4cf background. The close side gets black
        // text, the plain close icon and bg_white_c12_s1_f4f5f6. false swaps the two sides, so
        // exactly one side is highlighted at a time.
        if (enable) {
            with(findViewById<TextView>(R.id.tv21)) {
                // Inside with, this refers to the TextView, so the dialog's context is named with
                // a qualified this.
                setTextColor(ContextCompat.getColor(this@SettingSuccessfulDialog.context, R.color.black))
            }
            with(findViewById<TextView>(R.id.tv22)) {
                setTextColor(ContextCompat.getColor(this@SettingSuccessfulDialog.context, R.color.bg_common_button))
            }
            with(findViewById<ImageView>(R.id.img21)) { setImageResource(R.mipmap.ic_voice_close) }
            with(findViewById<ImageView>(R.id.img22)) { setImageResource(R.mipmap.ic_voice_open_green) }
            with(contentView.findViewById<FrameLayout>(R.id.flOpenVoice)) { setBackgroundResource(R.drawable.bg_white_c12_s1_28d4cf) }
            with(contentView.findViewById<FrameLayout>(R.id.flCloseVoice)) { setBackgroundResource(R.drawable.bg_white_c12_s1_f4f5f6) }
        } else {
            with(findViewById<TextView>(R.id.tv21)) {
                setTextColor(ContextCompat.getColor(this@SettingSuccessfulDialog.context, R.color.bg_common_button))
            }
            with(findViewById<TextView>(R.id.tv22)) {
                setTextColor(ContextCompat.getColor(this@SettingSuccessfulDialog.context, R.color.black))
            }
            with(findViewById<ImageView>(R.id.img21)) { setImageResource(R.mipmap.ic_voice_close_green) }
            with(findViewById<ImageView>(R.id.img22)) { setImageResource(R.mipmap.ic_voice_open) }
            with(contentView.findViewById<FrameLayout>(R.id.flOpenVoice)) { setBackgroundResource(R.drawable.bg_white_c12_s1_f4f5f6) }
            with(contentView.findViewById<FrameLayout>(R.id.flCloseVoice)) { setBackgroundResource(R.drawable.bg_white_c12_s1_28d4cf) }
        }
    }
}
