/*
 * Shows a bottom popup that previews one sound and applies it to one or more selected SoundType
 * targets through SoundSettingHelper. The constructor turns the bean's type names into typeList
 * and preselects the first entry; onCreate binds the views, builds the selectable list and wires
 * the play and set buttons. Preview goes through togglePlay, startPreview and pausePlayer, which
 * share one lazily created MediaPlayer and the playing and prepared flags; onDismiss releases that
 * player. The set button runs onClickSet, which sends a non-VIP user who has not yet earned the
 * reward ad through an unlock choice before applySounds tallies one callback per type and hands
 * the totals to showApplyResult.
 */
package com.dalritro.pipi.wallpaper.sound.dialog

import android.app.Activity
import android.media.MediaPlayer
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ToastUtils
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.charge_theme.dialog_set.ChargeThemeSetDialog
import com.dalritro.pipi.wallpaper.charge_theme.dialog_set.SetType
import com.dalritro.pipi.wallpaper.databinding.DialogSoundSetBinding
import com.dalritro.pipi.wallpaper.databinding.LayoutItemSoundSetTypeBinding
import com.dalritro.pipi.wallpaper.sound.SoundSetGuideActivity
import com.dalritro.pipi.wallpaper.sound.SoundSettingHelper
import com.dalritro.pipi.wallpaper.sound.enums.SoundType
import com.dalritro.pipi.wallpaper.sound.list.SoundBean
import com.dalritro.pipi.wallpaper.vip.dialog.NewOpenVipDialog
import unnamed.AdCallback2
import unnamed.AdController
import unnamed.AdEventListener
import unnamed.DensityUtils
import unnamed.DialogFactory
import unnamed.EventTracker
import unnamed.ResultCallback3
import unnamed.StringCipher
import unnamed.ToastHelper
import unnamed.loadRoundedImage

/**
 * 音效设置弹窗
 *
 * 用于将音效资源设置为充电音、断开充电音、微信、QQ、来电铃声、闹钟铃声。
 * 包含音效预览播放、多类型选择的铃声设置等功能。
 *
 * @param activity FragmentActivity 当前宿主Activity
 * @param soundBean SoundBean 音效数据模型，包含类型列表、音频地址、预览地址等
 */
class SoundSetDialog(
    private val activity: FragmentActivity,
    private val soundBean: SoundBean
) : BaseBottomPopupView(activity) {

    // 底部弹窗布局绑定对象
    private lateinit var binding: DialogSoundSetBinding
    // 当前是否正在播放音效
    private var playing = false
    // 音效预览播放器，用于试听音频
    private var mediaPlayer: MediaPlayer? = null
    // 预览播放器是否已准备完成（准备中不可 start）
    private var prepared = false
    // 激励视频是否已解锁（用户已观看广告解锁设置权限）
    private var adUnlocked = false

    // 当前已选中的铃声类型集合（可多选）
    private val selectedTypes = mutableSetOf<SoundType>()

    // 该音效支持的铃声类型列表，由音效的类型标识解析
    private val typeList: List<SoundType> = soundBean.types.mapNotNull { SoundType.fromName(it) }

    /**
     * typeList is built by mapNotNull, so names that SoundType.fromName does not resolve are
     * dropped. If none resolve, the list is empty and nothing is preselected, so applySounds later
     * stops at its empty check.
     */
    init {
        // 默认选中第一个可用类型
        if (typeList.isNotEmpty()) {
            // Seeding one type here is what keeps the list's "at least one selected" rule true
            // from the start, because the click handler only refuses to remove the last remaining
            // entry.
            selectedTypes.add(typeList.first())
        }
    }

    /**
     * 应用铃声设置
     * 验证至少选中一个铃声类型，逐个设置铃声/通知音。
     * 所有类型处理完毕后统一提示结果（全部成功/部分成功/全部失败）。
     */
    private fun applySounds() {
        // 至少选择一个类型进行设置
        if (selectedTypes.isEmpty()) {
            ToastHelper.show(StringCipher.decrypt(""))
            // Returns before any SoundSettingHelper call, so no result toast or guide launch
            // follows.
            return
        }
        // total is captured before the loop. The counters below are shared by every callback, so
        // the summary fires only when the number of reported results equals this count, whatever
        // order they arrive in.
        val total = selectedTypes.size  // 总待设置类型数
        var successCount = 0    // 成功计数
        var failureCount = 0    // 失败计数
        var lastFail = mutableListOf<String>()  // 失败的类型名称列表
        // 遍历每个选中的铃声类型进行设置
        selectedTypes.forEach { type ->
            SoundSettingHelper.setSoundByType(binding.root.context, type, soundBean.resourceUrl, soundBean.name, object : ResultCallback3 {
                // Each type must report exactly once for successCount plus failureCount to reach
                // total. For example, with 3 types where 2 succeed and 1 fails, the third callback
                // makes 2 + 1 == 3 and triggers the summary.
                override fun onResult(success: Boolean, message: String) {
                    if (success) {
                        successCount++
                    } else {
                        failureCount++
                        lastFail.add(type.typeName)
                    }
                    // 当所有类型处理完毕时，统一展示设置结果
                    if (successCount + failureCount == total) {
                        showApplyResult(successCount, failureCount, lastFail)
                    }
                }
            })
        }
    }

    /**
     * 启动或继续播放音效预览
     * 首次播放时创建 MediaPlayer，设置音频源并异步准备；
     * 已存在且准备完成的播放器直接启动播放（准备中再次点击不处理）。播放完成后自动复位。
     */
    private fun startPreview() {
        trackEventWithExtra(StringCipher.decrypt(""), StringCipher.decrypt(""))

        // The player is created only once per dialog and is released only by stopPlayer, which
        // sets it back to null.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer().apply {
                // 设置音频数据源为音效的URL
                setDataSource(soundBean.resourceUrl)
                // 准备完成后开始播放并更新UI状态
                setOnPreparedListener {
                    // prepared is set before start so that later clicks can resume the same player
                    // through the else-if branch below.
                    prepared = true
                    start()
                    playing = true
                    updatePlayIcon()
                }
                // 播放完成后重置状态
                setOnCompletionListener {
                    playing = false
                    updatePlayIcon()
                    // Rewinding to 0 means the next click replays from the beginning; playing is
                    // already false, so togglePlay will call startPreview, which then takes the
                    // prepared branch.
                    mediaPlayer?.seekTo(0)
                    mediaPlayer?.pause()
                }
                // 异步准备
                prepareAsync()
            }
        } else if (prepared) {
            mediaPlayer?.start()
            playing = true
            updatePlayIcon()
        }
    }

    /**
     * 初始化铃声类型选择列表
     * 使用 BRV 线性布局渲染类型列表，
     * 每项点击切换选中状态（至少保留一个）。
     */
    private fun initTypeList() {
        // The divider spacing is converted from 8 dp to pixels for the current activity's density.
        binding.typeRecycler.linear().divider {
            // 添加垂直分隔线
            setDivider(DensityUtils.dpToPx(8, activity))
            orientation = DividerOrientation.VERTICAL
        }.setup {
            addType<SoundType>(R.layout.layout_item_sound_set_type)

            // 点击切换选中状态
            onClick(R.id.ll_type) {
                val type = getModel<SoundType>()
                // 已选中：允许取消（需保留至少1个）；未选中：添加到集合
                if (selectedTypes.contains(type)) {
                    // Deselecting is allowed only while another type stays selected, so with one
                    // selected type the click shows a toast and the set is left unchanged.
                    if (selectedTypes.size > 1) {
                        selectedTypes.remove(type)
                    } else {
                        ToastHelper.show(StringCipher.decrypt(""))
                    }
                } else {
                    selectedTypes.add(type)
                }
                // Rebinding this row makes onBind re-read selectedTypes and refresh the row's
                // selected state. The other rows are unaffected because only this row's membership
                // changed.
                notifyItemChanged(adapterPosition)
                // 通知选中状态变化
                onSelectionChanged()
            }

            // 渲染每个类型项：名称、图标、选中状态
            onBind {
                val type = getModel<SoundType>()
                val itemBinding = LayoutItemSoundSetTypeBinding.bind(itemView)
                itemBinding.titleText.setText(type.typeName)
                itemBinding.iconImage.setImageResource(resolveTypeIcon(type))
                // The selected flag on itemRoot is the only visual signal of selection and is
                // derived from selectedTypes on every bind.
                itemBinding.itemRoot.setSelected(selectedTypes.contains(type))
            }
        }.models = typeList
    }

    /**
     * 选中状态变化回调
     * 当前为空实现。
     */
    private fun onSelectionChanged() {

    }

    /**
     * 展示激励视频广告
     * 创建激励视频广告控制器并加载广告。
     * 激励完成后标记广告已解锁，并直接执行设置。
     *
     * @param activity Activity 广告展示所需的活动
     */
    private fun showRewardAd(activity: Activity) {
        // The progress indicator stays up until onFailed or onClosed hides it. onRewarded does not
        // hide it.
        AppManager.showProgress(StringCipher.decrypt(""), 1)
        val adController = AdController.Builder(StringCipher.decrypt(""), StringCipher.decrypt(""), AdType.MOTIVATIONAL)
            .withForceShow()
            .withListener(object : AdEventListener() {
                override fun onShowed(ad: AdController) {
                    // 广告展示埋点
                    EventTracker.report(StringCipher.decrypt(""), EventTracker.buildEvent(
                        StringCipher.decrypt(""), StringCipher.decrypt(""), "", StringCipher.decrypt(""), soundBean.name))
                }

                override fun onFailed(ad: AdController) {
                    AppManager.hideProgress()
                    ToastUtils.showShort(StringCipher.decrypt(""))
                }

                override fun onRewarded(ad: AdController) {
                    // adUnlocked lives only in this dialog instance. After one reward, later set
                    // clicks in the same popup skip the unlock choice, but a new popup from
                    // Launcher.show starts locked again.
                    adUnlocked = true
                    // 激励完成埋点
                    EventTracker.report(StringCipher.decrypt(""), EventTracker.buildEvent(
                        StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""),
                        StringCipher.decrypt(""), soundBean.name))
                    // Applies the current selection at reward time, without another click on the
                    // set button.
                    applySounds()
                }

                override fun onClosed(ad: AdController) {
                    AppManager.hideProgress()
                }
            })
            .build()
        adController.load(activity)
    }

    private fun onClickSet() {
        val selectedTypeNames = selectedTypes.joinToString(StringCipher.decrypt("")) { it.typeName }
        trackEventWithExtra(StringCipher.decrypt(""), StringCipher.decrypt(""), selectedTypeNames)

        // VIP status is checked on every click; either VIP or an earned reward in this instance
        // goes straight to applySounds below.
        if (!AppManager.isAnyVip() && !adUnlocked) {
            trackEvent("", StringCipher.decrypt(""))
            // 展示设置引导弹窗（激励视频/VIP 解锁）
            ChargeThemeSetDialog.show(activity, true) { type ->
                when(type){
                    SetType.watchAd -> {
                        trackEvent(StringCipher.decrypt(""), StringCipher.decrypt(""))
                        showRewardAd(activity)
                    }
                    SetType.vipUnlock -> {
                        trackEvent(StringCipher.decrypt(""), StringCipher.decrypt(""))
                        // showVipDialog maps onSuccess to 1, onFailed to 2, onCancelled to 3 and
                        // onDismissed to 4. Sounds are applied for 1 and 3 only.
                        showVipDialog(activity, EventHelper(), function = {
                            if(it==1||it==3)
                                applySounds()
                        })
                    }
                    SetType.cancel -> trackEvent(StringCipher.decrypt(""), StringCipher.decrypt(""))
                }
            }
            return
        }
        applySounds()
    }

    private fun showVipDialog(
        context: Activity,
         eventHelper: EventHelper,
        function: (result: Int) -> Unit
    ) {
        // The VIP popup is built as non-cancelable. Its result reaches the caller only through the
        // four AdCallback2 methods, each forwarding a fixed code to function.
        DialogFactory.DialogBuilder(context).setCancelable(false)
            .setPopup(
                NewOpenVipDialog.NewOpenVipDialogBuilder(context).apply {
                    setEventHelper(eventHelper)
                    setAdCallback(object : AdCallback2 {
                        override fun onSuccess() {
                            function(1)
                        }

                        override fun onFailed() {
                            function(2)
                        }

                        override fun onCancelled() {
                            function(3)
                        }

                        override fun onDismissed() {
                            function(4)
                        }

                    })
                }.build()
            ).show()
    }

    /**
     * 埋点事件上报
     *
     * @param eventId String 事件ID
     * @param eventName String 事件名称
     */
    private fun trackEvent(eventId: String, eventName: String) {
        // soundBean.name is passed as the named eventName argument, while the eventName parameter
        // goes in positionally, so every event is tagged with the sound's name.
        EventTracker.report(StringCipher.decrypt(""), EventTracker.buildEvent(
            StringCipher.decrypt(""), StringCipher.decrypt(""), eventId, eventName,
            eventName = soundBean.name))
    }

    /**
     * 播放/暂停音效预览切换
     * 根据当前播放状态执行暂停或开始预览。
     */
    private fun togglePlay() {
        // playing is set only by the prepared listener and the resume branch. While the player is
        // still preparing, playing is false, so a click calls startPreview rather than pausing.
        if (playing) {
            pausePlayer()
        } else {
            startPreview()
        }
    }

    /**
     * 更新播放按钮的图标状态
     * 根据 playing 标志切换播放/暂停图标。
     */
    private fun updatePlayIcon() {
        binding.playButton.setSelected(playing)
    }

    /**
     * 根据铃声类型返回对应的 UI 图标资源
     *
     * @param type SoundType 铃声类型
     * @return Int 图标资源 ID
     */
    private fun resolveTypeIcon(type: SoundType): Int {
        // This when has no else branch, so it only compiles while it lists every SoundType; any
        // new type needs an icon here.
        return when (type) {
            SoundType.charging -> R.mipmap.ic_sound_type_charging
            SoundType.chargeDisconnect -> R.mipmap.ic_sound_type_charge_disconnect
            SoundType.wechat -> R.mipmap.ic_sound_type_wechat
            SoundType.qq -> R.mipmap.ic_sound_type_qq
            SoundType.ringtone -> R.mipmap.ic_sound_type_ringtone
            SoundType.alarm -> R.mipmap.ic_sound_type_alarm
        }
    }

    /**
     * 停止并释放媒体播放器资源
     * 在 onDismiss 中调用。
     * 释放后将 mediaPlayer 置为 null，下次播放时重新初始化。
     */
    private fun stopPlayer() {
        // After release, the flags are reset so that a later startPreview builds a fresh player
        // instead of calling start on a released one.
        mediaPlayer?.release()
        mediaPlayer = null
        prepared = false
        playing = false
    }

    /**
     * 暂停音效预览
     * 播放器正在播放时暂停，并更新播放状态与图标。
     */
    private fun pausePlayer() {
        trackEventWithExtra(StringCipher.decrypt(""), StringCipher.decrypt(""))
        // pause is called only when the player reports it is playing. playing and the icon are
        // reset even if the player is null or not playing.
        mediaPlayer?.takeIf { it.isPlaying }?.pause()
        playing = false
        updatePlayIcon()
    }

    /**
     * 关闭弹窗
     * 直接调用父类 dismiss。
     */
    override fun dismiss() {
        super.dismiss()
    }

    /** 带扩展参数的埋点上报，用于追踪铃声类型等细节 */
    fun trackEventWithExtra(eventId: String, eventName: String, extra: String? = null) {
        EventTracker.report(StringCipher.decrypt(""), EventTracker.buildEvent(
            StringCipher.decrypt(""), StringCipher.decrypt(""), eventId, eventName,
            eventName = soundBean.name, extra = extra ?: ""))
    }

    /**
     * 弹窗即将从界面移除时的回调
     * 确保停止音效播放并释放播放器资源。
     */
    override fun onDismiss() {
        super.onDismiss()
        // Runs after the parent's dismiss handling, so any preview still playing stops when the
        // popup goes away.
        stopPlayer()
    }

    /**
     * 弹窗首次创建时的回调
     * 绑定视图、加载封面图、设置音效名称/描述、初始化类型列表、
     * 配置播放/设置按钮的交互逻辑。
     */
    override fun onCreate() {
        super.onCreate()
        trackEventWithExtra("", StringCipher.decrypt(""))

        // 绑定底部弹窗布局
        binding = DialogSoundSetBinding.bind(findViewById(R.id.csl_sound_set_root))
        // 加载音效封面缩略图，圆角处理
        soundBean.thumbUrl
        // The URL is trimmed before loading. The corner radius is 10 dp converted to pixels.
        loadRoundedImage(binding.thumbImage,soundBean.thumbUrl.trim(), DensityUtils.dpToPx(10, activity))
        // 设置按钮点击
        binding.setButton.setOnClickListener {
            onClickSet()
        }
        // 展示音效名称和描述
        binding.nameText.setText(soundBean.name)
        // onClickSet and togglePlay rely on binding, so the listeners are attached only after
        // binding is assigned above.
        binding.desText.setText(soundBean.des)
        // 初始化类型选择
        initTypeList()
        onSelectionChanged()
        // 播放按钮点击切换播放/暂停
        binding.playButton.setOnClickListener { togglePlay() }
    }

    /** 返回弹窗布局资源 ID：DialogSoundSetBinding 对应的底部弹窗布局 */
    override fun getImplLayoutId(): Int = R.layout.dialog_sound_set

    /**
     * 弹窗启动器，提供静态方法快速展示音效设置弹窗
     */
    companion object Launcher {
        /**
         * 显示音效设置底部弹窗
         *
         * @param activity FragmentActivity 宿主Activity
         * @param soundBean SoundBean 音效数据模型，包含类型、名称、描述、封面、音频地址
         */
        fun show(activity: FragmentActivity, soundBean: SoundBean) {
            // Each call builds a new SoundSetDialog, so selection, player state and adUnlocked are
            // never carried over between showings.
            DialogFactory.DialogBuilder(activity)
                .setPopup(SoundSetDialog(activity, soundBean))
                .show()
        }
    }

    /**
     * 根据铃声设置结果展示反馈提示
     * 全部成功时提示成功数量；
     * 全部失败时提示失败；
     * 部分成功时提示成功/失败数量。
     * 之后若设置引导尚未完成，则打开引导页。
     */
    private fun showApplyResult(successCount: Int, failureCount: Int, lastFail: MutableList<String>) {
        // Three outcomes: all succeeded, none succeeded, or a mix. For example, 1 success and 0
        // failures takes the single-success toast, 3 and 0 takes the count toast, and 2 and 1
        // takes the mixed toast with both numbers.
        if (failureCount == 0) {
            trackEvent(StringCipher.decrypt(""), StringCipher.decrypt(""))
            if (successCount > 1) {
                ToastHelper.show(StringCipher.decrypt("") + successCount + StringCipher.decrypt(""))
            } else {
                ToastHelper.show(StringCipher.decrypt(""))
            }
        } else if (successCount == 0) {
            ToastHelper.show(StringCipher.decrypt(""))
        } else {
            trackEvent(StringCipher.decrypt(""), StringCipher.decrypt(""))
            ToastHelper.show(StringCipher.decrypt("") + successCount + StringCipher.decrypt("") + failureCount + StringCipher.decrypt(""))

        }
        // Runs after any outcome, including total failure, so the guide opens whenever
        // isGuideComplete returns false.
        val helper = SoundSetGuideActivity.Companion
        if (!helper.isGuideComplete(context)) {
            helper.launch(context)
        }
    }
}
