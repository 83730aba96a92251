/*
 * Runs a settings screen for a desktop island overlay: three drag bars scale and move a preview
 * view as they change, three checkboxes pick extra functions, and a pet selector picks the widget
 * whose lottie animation and add button are shown. Stored values from DesktopIslandManager seed
 * the controls in refreshSwitches, and the loader held in presenter returns the pet list through
 * updatePetList. A tap on the add button goes to presenter.onWidgetClicked with type 3, and
 * execWidgetUnlock with that type writes bar values, function flags and preview geometry before a
 * permission dialog turns the island on. widgetTitle2, widgetCode and widgetTip are rebuilt on
 * each pet change and go into every tracked event and dialog.
 */
package com.dalritro.pipi.wallpaper.desktop

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.custom.DragProgressBar
import com.dalritro.pipi.wallpaper.desktop.bean.DesktopIsLandBean
import com.dalritro.pipi.wallpaper.desktop.dialog.DesktopIslandPermissionDialog
import com.dalritro.pipi.wallpaper.desktop.dialog.DesktopIslandRepairDialog
import com.dalritro.pipi.wallpaper.desktop.dialog.DesktopIslandSettingSuccessfulDialog
import com.dalritro.pipi.wallpaper.desktop.pet.IslandMainPet
import com.dalritro.pipi.wallpaper.desktop.pet.IslandPetBean
import com.dalritro.pipi.wallpaper.desktop.pet.IslandPetEnum
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.act.BaseWidgetActivity
import com.dalritro.pipi.wallpaper.widget_new.custom_view.AddWidgetButton
import unnamed.AdContainer
import unnamed.AdController
import unnamed.DialogFactory
import unnamed.EventTracker
import unnamed.IslandPetCallback
import unnamed.StringCipher
import unnamed.WidgetDataLoader

class DesktopIslandMainActivity : BaseWidgetActivity(), IslandPetCallback {

    /**
     * Created on first use, which is the loadIslandPets call in initData, and bound to this
     * activity as its IslandPetCallback so results come back through updatePetList and
     * onFeatureLocked.
     */
    private val presenter by lazy { WidgetDataLoader().also { it.bindIslandPetCallback(this) } }
    /**
     * Assigned in initViews; onNewIntent checks isInitialized before calling reset, so it does not
     * touch this before it is set.
     */
    private lateinit var pet: IslandMainPet
    /**
     * Scale last applied to the preview by the size bar, with 1 meaning unscaled; execWidgetUnlock
     * stores it inside DesktopIsLandBean.
     */
    private var previewScale: Float = 1f
    /**
     * These three hold empty strings until updateWidgetState runs on a pet selection, so events
     * and dialogs before that carry empty widget fields.
     */
    private var widgetTitle2 = ""
    private var widgetCode = ""
    private var widgetTip = ""

    override fun getLayoutId(): Int = R.layout.activity_desktop_island_main

    fun getPreviewScale(): Float = previewScale
    fun setPreviewScale(s: Float) { previewScale = s }

    /**
     * Every event shares one page id and the three current widget fields, so callers only pass
     * what differs per action.
     */
    private fun reportEvent(
        actionId: String,
        action: String = StringCipher.decrypt(""),
        actionDetail: String = "",
        actionType: String = StringCipher.decrypt("")
    ) {
        val event = EventTracker.buildEvent(
            pageId = StringCipher.decrypt(""),
            actionType = actionType,
            actionId = actionId,
            action = action,
            actionDetail = actionDetail,
            widgetTip = widgetTip,
            widgetName = widgetTitle2,
            widgetNumber = widgetCode
        )
        EventTracker.report(StringCipher.decrypt(""), event)
    }

    override fun initViews() {
        pet = IslandMainPet(this, findViewById(R.id.petLayout))
        // Runs after pet is built so the checkboxes, bars and close text show the values stored in
        // DesktopIslandManager.
        refreshSwitches()
    }

    override fun initData() {
        // Also re-run from onNewIntent, which reloads the pet list each time the activity gets a
        // new intent.
        super<BaseWidgetActivity>.initData()
        AppManager.syncAppStatus(activity = this)
        presenter.loadIslandPets()
    }

    override fun initBackButton() {
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { onBackPressed() }
        // The function panel is visible only while this checkbox is checked.
        findViewById<CheckBox>(R.id.islandFunctionHide).setOnCheckedChangeListener { _, isChecked ->
            findViewById<ConstraintLayout>(R.id.functionViewLayout).isVisible = isChecked
        }
        findViewById<DragProgressBar>(R.id.islandSizeProgress).setProgressCallBack(object : DragProgressBar.DragProgressListener {
            override fun onProgressChanged(progress: Int) {
                // Reports at most once per second for this bar and only while a pet is selected,
                // while the preview update below runs on every callback.
                if (DebouncingUtils.isValid(findViewById<DragProgressBar>(R.id.islandSizeProgress), 1000L)) {
                    if (pet.currentPet() != null)
                        reportEvent(
                            StringCipher.decrypt(""),
                            actionDetail = StringCipher.decrypt("")
                        )
                }
                // Progress 50 keeps scale 1; 100 gives adjust 0.5 and scale 1.6; 0 gives adjust
                // -0.5 and scale 0.4.
                val adjust = (progress - 50) / 100f
                previewScale = 1f + adjust * 1.2f
                findViewById<View>(R.id.islandPreview).apply {
                    scaleX = previewScale
                    scaleY = previewScale
                }
            }
        })
        findViewById<DragProgressBar>(R.id.islandMarginsProgress).setProgressCallBack(object : DragProgressBar.DragProgressListener {
            override fun onProgressChanged(progress: Int) {
                if (DebouncingUtils.isValid(findViewById<DragProgressBar>(R.id.islandMarginsProgress), 1000L)) {
                    if (pet.currentPet() != null)
                        reportEvent(
                            StringCipher.decrypt(""),
                            actionDetail = StringCipher.decrypt("")
                        )
                }
                // Progress 50 puts x at 0; 90 gives adjust 40, so x is half of screen width minus
                // 142 dp; 10 gives the same distance to the left.
                val adjust = progress - 50
                val maxTranslationX = ScreenUtils.getScreenWidth().toFloat() - ConvertUtils.dp2px(142f)
                val translationXPercent = adjust / 80f
                findViewById<View>(R.id.islandPreview).x = translationXPercent * maxTranslationX
            }
        })
        findViewById<DragProgressBar>(R.id.islandTopProgress).setProgressCallBack(object : DragProgressBar.DragProgressListener {
            override fun onProgressChanged(progress: Int) {
                if (DebouncingUtils.isValid(findViewById<DragProgressBar>(R.id.islandTopProgress), 1000L)) {
                    if (pet.currentPet() != null)
                        reportEvent(
                            StringCipher.decrypt(""),
                            actionDetail = StringCipher.decrypt("")
                        )
                }
                // Progress 10 gives adjust -40, so y = -0.5 × dp2px(200), i.e. 100 dp up; 50
                // leaves y at 0.
                val adjust = progress - 50
                findViewById<View>(R.id.islandPreview).y = adjust / 80f * ConvertUtils.dp2px(200f)
            }
        })
        findViewById<AddWidgetButton>(R.id.abIsland).setOnClickListener {
            // A tap does nothing while no pet is selected; type 3 is the only type
            // execWidgetUnlock acts on.
            val bean = pet.currentPet() ?: return@setOnClickListener
            reportEvent(StringCipher.decrypt(""))
            presenter.onWidgetClicked(this, bean = bean.widgetInfoBean, type = 3)
        }
        findViewById<TextView>(R.id.goRepair).setOnClickListener {
            reportEvent(StringCipher.decrypt(""))
            // The repair dialog cannot be dismissed by back press or an outside tap.
            DialogFactory.DialogBuilder(this)
                .setCancelable(false)
                .setDialog(DesktopIslandRepairDialog(this, widgetTitle2, widgetCode, widgetTip)).show()
        }
        findViewById<TextView>(R.id.tvCloseIsland).setOnClickListener {
            if (pet.currentPet() != null)
                reportEvent(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("")
                )
            // Disable first, because updateCloseIslandVisibility reads isIslandEnabled to hide
            // this same text.
            DesktopIslandManager.disableIsland()
            updateCloseIslandVisibility()
        }
        // State is rebuilt before the event so reportEvent already carries the new pet's name,
        // code and tip.
        pet.setListener { _, needReport ->
            val bean = pet.currentPet() ?: return@setListener
            updateWidgetState()
            refreshAddButton(bean.widgetInfoBean)
            if (needReport) reportEvent(
                StringCipher.decrypt(""),
                StringCipher.decrypt("")
            )
            if (bean.pet == IslandPetEnum.Null) {
                findViewById<LottieAnimationView>(R.id.islandPetLottie).isVisible = false
                findViewById<LottieAnimationView>(R.id.islandPetLottie).cancelAnimation()
            } else {
                findViewById<LottieAnimationView>(R.id.islandPetLottie).run {
                    isVisible = true
                    // An empty asset folder is not set, so any folder set by an earlier pet stays
                    // on the view.
                    if (bean.pet.lottieImageAssets.isNotEmpty()) imageAssetsFolder = bean.pet.lottieImageAssets
                    setAnimation(bean.pet.lottieFileName)
                    playAnimation()
                }
            }
        }
    }

    /**
     * With no widget bean the icon is hidden; otherwise the base class picks the icon for the
     * bean.
     */
    private fun refreshAddButton(bean: WidgetInfoBean?) {
        if (bean == null) {
            findViewById<AddWidgetButton>(R.id.abIsland).setIconVisible(View.GONE)
            return
        }
        val button = findViewById<AddWidgetButton>(R.id.abIsland)
        super.updateButtonIcon(bean, button)
    }

    override fun updatePetList(it: ArrayList<IslandPetBean>) {
        AppManager.hideProgress(this)
        // Selects the pet matching widgetType from the base class, which may come from
        // getDefaultWidgetType, the code stored by setCity.
        pet.selectByWidgetCode(it, widgetType)
        reportEvent("", StringCipher.decrypt(""))
    }

    /**
     * A locked feature only ends the loading indicator; the pet selection is left as it is.
     */
    override fun onFeatureLocked(requiredVipStatus: Int) {
        AppManager.hideProgress(this)
    }

    override fun getDefaultWidgetType(): String = DesktopIslandManager.getCity()

    /**
     * Bar values, function flags and geometry are stored before the permission dialog opens, so
     * they are written even if its callback never runs.
     */
    override fun execWidgetUnlock(type: Int) {
        if (type != 3) return
        val bean = pet.currentPet() ?: return
        DesktopIslandManager.apply {
            setScaleY2(findViewById<DragProgressBar>(R.id.islandSizeProgress).progress)
            setAlpha(findViewById<DragProgressBar>(R.id.islandMarginsProgress).progress)
            setScaleX2(findViewById<DragProgressBar>(R.id.islandTopProgress).progress)
        }
        // Gets one label per checked function; they are joined into the detail of the second event
        // below.
        val functions = arrayListOf<String>()
        if (findViewById<CheckBox>(R.id.islandWxSwitch).isChecked) {
            DesktopIslandManager.enableTip()
            functions.add(StringCipher.decrypt(""))
        } else {
            DesktopIslandManager.disableTip()
        }
        if (findViewById<CheckBox>(R.id.islandMusicSwitch).isChecked) {
            DesktopIslandManager.enableDate()
            functions.add(StringCipher.decrypt(""))
        } else {
            DesktopIslandManager.disableDate()
        }
        if (findViewById<CheckBox>(R.id.islandChargeSwitch).isChecked) {
            DesktopIslandManager.enableCharge()
            functions.add(StringCipher.decrypt(""))
        } else {
            DesktopIslandManager.disableCharge()
        }
        // Saves the preview's current position and measured size with the scale from the size bar,
        // so the island can be rebuilt at the same place.
        findViewById<View>(R.id.islandPreview)?.let {
            val islandBean = DesktopIsLandBean(it.x, it.y, it.measuredWidth, it.measuredHeight, getPreviewScale())
            DesktopIslandManager.saveIslandBean(islandBean)
        }
        reportEvent(StringCipher.decrypt(""), StringCipher.decrypt(""))
        reportEvent(StringCipher.decrypt(""), StringCipher.decrypt(""), functions.joinToString(StringCipher.decrypt("")))
        DialogFactory.DialogBuilder(this)
            .setCancelable(false)
            .setDialog(DesktopIslandPermissionDialog(this, widgetTitle2, widgetCode, widgetTip) {
                // Stores the selected widget code, or an empty string when the bean has none, then
                // enables the island and refreshes the close text before the success dialog.
                DesktopIslandManager.setCity(bean.widgetInfoBean?.widgetCode ?: "")
                DesktopIslandManager.enableFromActivity(this)
                ToastUtils.showLong(StringCipher.decrypt(""))
                updateCloseIslandVisibility()
                settingSucceed()
            }).show()
    }

    private fun settingSucceed() {
        // The lambda given to the success dialog draws an integer from 0 to 99 and loads the ad
        // when it is below rate; with rate 30 that is 30 of 100 values, rate 0 never shows and 100
        // or more always does.
        DialogFactory.DialogBuilder(this)
            .setDialog(DesktopIslandSettingSuccessfulDialog(this, widgetTitle2, widgetCode, widgetTip) {
                // 按配置的概率决定是否展示广告，未取到配置时为 30
                val curAdConfigBean = AdManager.getAdConfig()
                val rate = curAdConfigBean?.closedInsetScreensProbability ?: 30
                val randomValue = (Math.random() * 100).toInt()
                Tag.log(StringCipher.decrypt("") + randomValue + StringCipher.decrypt("") + rate)
                if (randomValue < rate) AdController.Builder(AdTag.AD_22018)
                    .withForceShow()
                    .withAdView(AdContainer())
                    .build().load(this)
            }).show()
    }

    /**
     * Reads every stored setting back into the controls and syncs the close text with the island's
     * enabled state.
     */
    private fun refreshSwitches() {
        findViewById<CheckBox>(R.id.islandWxSwitch).isChecked = DesktopIslandManager.isTipEnabled()
        findViewById<CheckBox>(R.id.islandMusicSwitch).isChecked = DesktopIslandManager.isDateEnabled()
        findViewById<CheckBox>(R.id.islandChargeSwitch).isChecked = DesktopIslandManager.isChargeEnabled()
        findViewById<DragProgressBar>(R.id.islandSizeProgress).setProgress(DesktopIslandManager.getScaleY())
        findViewById<DragProgressBar>(R.id.islandMarginsProgress).setProgress(DesktopIslandManager.getAlpha())
        findViewById<DragProgressBar>(R.id.islandTopProgress).setProgress(DesktopIslandManager.getScaleX())
        updateCloseIslandVisibility()
    }

    /**
     * Only a non-null intent clears the pet selection and reloads controls and pets; a null intent
     * just goes to the base class.
     */
    override fun onNewIntent(intent: Intent?) {
        super<BaseWidgetActivity>.onNewIntent(intent)
        intent?.let {
            if (::pet.isInitialized) pet.reset()
            refreshSwitches()
            initData()
        }
    }

    /**
     * Rebuilds the tracking fields from the current pet; with no pet, widgetCode becomes empty.
     */
    private fun updateWidgetState() {
        val bean = pet.currentPet()
        val widgetType = bean?.widgetInfoBean?.widgetCode ?: ""
        widgetTitle2 = when (widgetTitle) {
            StringCipher.decrypt("") -> {
                if (widgetType != widgetType) StringCipher.decrypt("") + widgetType
                else StringCipher.decrypt("") + source
            }
            StringCipher.decrypt("") -> StringCipher.decrypt("")
            StringCipher.decrypt("") -> StringCipher.decrypt("")
            StringCipher.decrypt("") -> StringCipher.decrypt("")
            else -> ""
        }
        widgetCode = widgetType
        // A missing bean or vipStatus counts as 2, which takes the same branch as any VIP user;
        // values other than 0, 1 and 2 give an empty tip.
        val vipStatus = bean?.widgetInfoBean?.vipStatus ?: 2
        widgetTip = when {
            AppManager.isAnyVip() || vipStatus == 2 -> StringCipher.decrypt("")
            vipStatus == 0 -> if (NewAppWidgetManager.isEnabled()) StringCipher.decrypt("") else StringCipher.decrypt("")
            vipStatus == 1 -> StringCipher.decrypt("")
            else -> ""
        }
    }

    /**
     * The close text is shown only while DesktopIslandManager reports the island as on.
     */
    private fun updateCloseIslandVisibility() {
        findViewById<TextView>(R.id.tvCloseIsland).isVisible = DesktopIslandManager.isIslandEnabled()
    }

    companion object {
        /**
         * Every launcher puts the same fixed extra; the others also add source, and
         * startWithTwoExtras adds fromType as well.
         */
        fun start(context: Context) {
            val intent = Intent(context, DesktopIslandMainActivity::class.java)
            intent.putExtra(StringCipher.decrypt(""), StringCipher.decrypt(""))
            context.startActivity(intent)
        }

        fun startWithExtra(context: Context, source: String) {
            val intent = Intent(context, DesktopIslandMainActivity::class.java)
            intent.putExtra(StringCipher.decrypt(""), source)
            intent.putExtra(StringCipher.decrypt(""), StringCipher.decrypt(""))
            context.startActivity(intent)
        }

        fun startWithTwoExtras(context: Context, source: String, fromType: String) {
            val intent = Intent(context, DesktopIslandMainActivity::class.java)
            intent.putExtra(StringCipher.decrypt(""), fromType)
            intent.putExtra(StringCipher.decrypt(""), source)
            intent.putExtra(StringCipher.decrypt(""), StringCipher.decrypt(""))
            context.startActivity(intent)
        }

        /**
         * 带 FLAG_ACTIVITY_NEW_TASK 启动
         */
        fun startWithNewTask(context: Context, source: String) {
            // Needed when context is not an Activity, since Android refuses such a start without a
            // new-task flag.
            val intent = Intent(context, DesktopIslandMainActivity::class.java)
            intent.putExtra(StringCipher.decrypt(""), source)
            intent.putExtra(StringCipher.decrypt(""), StringCipher.decrypt(""))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
