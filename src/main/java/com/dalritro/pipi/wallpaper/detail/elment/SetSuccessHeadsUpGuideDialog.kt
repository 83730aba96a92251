/*
 * Shows a centered popup after a set action succeeds that guides the user to the system
 * notification settings, with a device-brand guide image, an optional on/off toggle for the
 * scene's feature and a feed ad. onCreate binds the layout and then runs show reporting, scene
 * setup, image, listeners and ad loading in that order. Every helper reads the shared binding and
 * does nothing while it is still null. Toggle clicks store the scene's setting and, for some
 * scenes, post an EventBus event. Each of the three buttons tracks an event and dismisses the
 * popup, and onDismiss passes that on to the optional CloseCallback.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.OemHelper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.databinding.LayoutDialogSetSuccessHeadsUpGuideBinding
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import com.dalritro.pipi.wallpaper.sdk.ToolsPushSdkManager
import org.greenrobot.eventbus.EventBus
import unnamed.AdContainer
import unnamed.AdController
import unnamed.ChargeAnimEvent
import unnamed.DensityUtils
import unnamed.EventTracker
import unnamed.ExecBean
import unnamed.Logger2
import unnamed.StringCipher
import unnamed.WallpaperChangedEvent

/**
 * 设置成功后的横幅引导弹框
 */
class SetSuccessHeadsUpGuideDialog(
    var activity: Activity,
    var sceneType: SetSuccessScene,
    var bean: ExecBean? = null,
    /** true 时展示"跳过"按钮，false 时隐藏 */
    private val skipEnabled: Boolean = false,
    var callback: CloseCallback? = null,
) : BaseCenterPopupView(activity) {

    /**
     * Null until onCreate binds popupImplView; every helper returns early while it is null, so
     * none of them may run before that bind.
     */
    private var binding: LayoutDialogSetSuccessHeadsUpGuideBinding? = null

    interface CloseCallback {
        fun close()
    }

    /**
     * The callback runs after the base dismissal handling, so each button that calls dismiss()
     * reaches it.
     */
    override fun onDismiss() {
        super.onDismiss()
        callback?.close()
    }

    override fun onCreate() {
        super.onCreate()
        // An exception in any step is logged and the steps after it are skipped. For example, a
        // failure in bindListeners leaves the buttons without handlers and no ad is loaded.
        try {
            // Must come first: setupSceneViews, applyBrandImage, bindListeners and loadAd all read
            // binding and would silently do nothing if it were still null.
            binding = LayoutDialogSetSuccessHeadsUpGuideBinding.bind(popupImplView)
            reportShow()
            setupSceneViews()
            applyBrandImage()
            bindListeners()
            loadAd()
        } catch (e: Exception) {
            Logger2.error(e.toString(), StringCipher.decrypt(""))
        }
    }

    private fun loadAd() {
        val adContainer = binding?.adContainer ?: return
        // Only TEXT_LOCK and MULTICLASS_WALLPAPER map to fixed AdTag codes. The other scenes take
        // their code from StringCipher.
        val adCode = when (sceneType) {
            SetSuccessScene.DYNAMIC_WALLPAPER,
            SetSuccessScene.CHARGE_ANIM,
            SetSuccessScene.WALLPAPER_3D -> StringCipher.decrypt("")
            SetSuccessScene.TEXT_LOCK -> AdTag.AD_33032.adCode
            SetSuccessScene.MULTICLASS_WALLPAPER -> AdTag.AD_33034.adCode
            else -> StringCipher.decrypt("")
        }
        // A forced-show flow ad is loaded with the activity and rendered into the layout's
        // adContainer.
        AdController.Builder(
            adCode,
            StringCipher.decrypt(""),
            AdType.FLOW
        )
            .withForceShow()
            .withAdView(AdContainer().apply { setContainer(adContainer) })
            .build()
            .load(activity)
    }

    private fun setupSceneViews() {
        val b = binding ?: return
        // The three toggling scenes show the quick setting group and preselect an option from
        // their stored state. Any other scene hides the group, so its option listeners are bound
        // but unreachable.
        when (sceneType) {
            SetSuccessScene.DYNAMIC_WALLPAPER -> {
                b.quickSettingGroup.visibility = View.VISIBLE
                b.quickSettingTitle.text = StringCipher.decrypt("")
                // Here "on" means the tip is turned off, so the selection is inverted: with the
                // tip enabled, optionOff starts highlighted.
                updateSelection(!WallPaperModuleHelper.isTipEnabled())
            }
            SetSuccessScene.STATIC_WALLPAPER,
            SetSuccessScene.TEXT_LOCK -> {
                b.quickSettingGroup.visibility = View.VISIBLE
                b.quickSettingTitle.text = StringCipher.decrypt("")
                // STATIC_WALLPAPER shares this initial state with TEXT_LOCK. Its option clicks
                // below fall into the else branch, so for that scene they only move the highlight.
                updateSelection(TextLockManager.isGuideShown())
            }
            SetSuccessScene.CHARGE_ANIM -> {
                b.quickSettingGroup.visibility = View.VISIBLE
                b.quickSettingTitle.text = StringCipher.decrypt("")
                updateSelection(ChargeManager.isStoredEnabled())
            }
            else -> {
                b.quickSettingGroup.visibility = View.GONE
            }
        }
        // The highlight is updated before the setting is stored, so the view changes even for
        // scenes whose branch stores nothing.
        b.optionOn.setOnClickListener {
            updateSelection(true)
            when (sceneType) {
                SetSuccessScene.DYNAMIC_WALLPAPER -> {
                    WallPaperModuleHelper.setTipEnabled(false)
                    EventBus.getDefault().post(WallpaperChangedEvent())
                }
                SetSuccessScene.TEXT_LOCK -> {
                    TextLockManager.enableTextLock()
                }
                SetSuccessScene.CHARGE_ANIM -> {
                    ChargeManager.enable()
                    EventBus.getDefault().post(ChargeAnimEvent(true))
                }
                else -> {
                }
            }
        }
        b.optionOff.setOnClickListener {
            updateSelection(false)
            when (sceneType) {
                SetSuccessScene.DYNAMIC_WALLPAPER -> {
                    WallPaperModuleHelper.setTipEnabled(true)
                    EventBus.getDefault().post(WallpaperChangedEvent())
                }
                SetSuccessScene.TEXT_LOCK -> {
                    TextLockManager.disableTextLock()
                }
                SetSuccessScene.CHARGE_ANIM -> {
                    ChargeManager.disable()
                    EventBus.getDefault().post(ChargeAnimEvent(false))
                }
                else -> {
                }
            }
        }
    }

    /**
     * Marks one option as chosen. updateSelection(true) gives optionOn the highlighted background
     * at alpha 1 and optionOff the plain background at alpha 0.5; false swaps the two.
     */
    private fun updateSelection(enabled: Boolean) {
        val b = binding ?: return
        if (enabled) {
            b.optionOn.setBackgroundResource(R.drawable.bg_f0fafa_c8_s2_28d4d0)
            b.optionOn.alpha = 1f
            b.optionOff.setBackgroundResource(R.drawable.bg_white_c8_s2_e6e7e8)
            b.optionOff.alpha = 0.5f
        } else {
            b.optionOn.setBackgroundResource(R.drawable.bg_white_c8_s2_e6e7e8)
            b.optionOn.alpha = 0.5f
            b.optionOff.setBackgroundResource(R.drawable.bg_f0fafa_c8_s2_28d4d0)
            b.optionOff.alpha = 1f
        }
    }

    /**
     * 按品牌加载对应的引导图片
     */
    private fun applyBrandImage() {
        val b = binding ?: return
        b.guideImage.setImageResource(getBrandImageRes())
    }

    private fun getBrandImageRes(): Int {
        // Every brand value is covered, so no else branch is needed. XIAOMI and OTHER share one
        // image.
        return when (OemHelper.getOemBrand()) {
            OemHelper.OemBrand.VIVO   -> R.mipmap.img_dialog_set_success_heads_up_guide_vivo
            OemHelper.OemBrand.OPPO   -> R.mipmap.img_dialog_set_success_heads_up_guide_oppo
            OemHelper.OemBrand.HUAWEI -> R.mipmap.img_dialog_set_success_heads_up_guide_huawei
            OemHelper.OemBrand.HONOR  -> R.mipmap.img_dialog_set_success_heads_up_guide_honor
            OemHelper.OemBrand.XIAOMI,
            OemHelper.OemBrand.OTHER  -> R.mipmap.img_dialog_set_success_heads_up_guide_xiaomi
        }
    }

    private fun bindListeners() {
        val b = binding ?: return
        // "知道啦"：上报后打开设置，关闭弹框
        b.knowButton.setOnClickListener {
            // Unlike skip and close, this event reports the device brand name as sub_scene_info
            // rather than the scene's info.
            EventTracker.track(
                event = StringCipher.decrypt(""),
                data = EventTracker.buildParams(
                    set_or_use = StringCipher.decrypt(""),
                    page_module = StringCipher.decrypt(""),
                    element_content_cn = StringCipher.decrypt(""),
                    theme_strategy = StringCipher.decrypt(""),
                    exec_id = bean?.execId ?: "",
                    sub_scene_info = OemHelper.getOemBrand().name
                )
            )
            // The settings screen is opened before dismiss(), so the callback's close() runs after
            // the launch has been requested.
            ToolsPushSdkManager.launchNotificationSettings(context)
            dismiss()
        }
        // "跳过"按钮：仅在 skipEnabled 时显示
        b.skipButton.visibility = if (skipEnabled) View.VISIBLE else View.GONE
        // Skip and close track the same parameters, each with the scene's info, and differ only in
        // the event name they send.
        b.skipButton.setOnClickListener {
            EventTracker.track(
                event = StringCipher.decrypt(""),
                data = EventTracker.buildParams(
                    set_or_use = StringCipher.decrypt(""),
                    page_module = StringCipher.decrypt(""),
                    element_content_cn = StringCipher.decrypt(""),
                    theme_strategy = StringCipher.decrypt(""),
                    exec_id = bean?.execId ?: "",
                    sub_scene_info = sceneType.info
                )
            )
            dismiss()
        }
        // 关闭按钮
        b.closeButton.setOnClickListener {
            EventTracker.track(
                event = StringCipher.decrypt(""),
                data = EventTracker.buildParams(
                    set_or_use = StringCipher.decrypt(""),
                    page_module = StringCipher.decrypt(""),
                    element_content_cn = StringCipher.decrypt(""),
                    theme_strategy = StringCipher.decrypt(""),
                    exec_id = bean?.execId ?: "",
                    sub_scene_info = sceneType.info
                )
            )
            dismiss()
        }
    }

    /**
     * Width and max width are both 303 dp converted for the activity, so the popup keeps a fixed
     * width.
     */
    override fun getPopupWidth(): Int = DensityUtils.dpToPx(303, activity)
    override fun getMaxWidth(): Int = DensityUtils.dpToPx(303, activity)

    private fun reportShow() {
        EventTracker.track(
            event = StringCipher.decrypt(""),
            data = EventTracker.buildParams(
                set_or_use = StringCipher.decrypt(""),
                page_module = StringCipher.decrypt(""),
                element_content_cn = StringCipher.decrypt(""),
                exec_id = bean?.execId ?: "",
                sub_scene_info = sceneType.info
            )
        )
    }

    override fun getImplLayoutId(): Int = R.layout.layout_dialog_set_success_heads_up_guide

    /**
     * Empties the cache so that later findViewCached calls look the views up again.
     */
    override fun clearViewCache() { viewCache.clear() }

    override fun findViewCached(id: Int): View? {
        // A cache hit returns at once. On a miss the view is looked up and stored only if it was
        // found, so ids that are not found are searched again on every call.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    /**
     * Maps view ids to views already found by findViewCached. It is emptied only by
     * clearViewCache.
     */
    val viewCache = mutableMapOf<Int, View>()
}
