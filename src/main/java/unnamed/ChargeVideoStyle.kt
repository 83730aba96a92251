/*
 * Shows a floating charging overlay that loops a locally stored wallpaper video with ExoPlayer and
 * shows the time, date and battery percentage, along with close, sound, animation and change
 * controls. createView must run first: it builds the single player, inflates the layout, wires the
 * listeners, binds the player to the layout's StyledPlayerView, keeps the root weakly, then fills
 * the texts and loads the video. refresh, pause, setVolume and updateTimeAndCharge then act on
 * that shared player and root. After release they do nothing until createView runs again. The
 * companion's handlers mostly report through EventTracker and then call ChargeManager, often
 * closing the overlay with stopCharge.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.BatteryManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SpanUtils
import com.google.android.exoplayer2.ExoPlayer
import unnamed.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import unnamed.VideoSize
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.charge.ChargeAnimType
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.decorate.AppSwitchActivity
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 视频样式实现类
 */
class ChargeVideoStyle : ChargeAnimPlayer {
    /**
     * Held weakly so the overlay can be collected; once it is cleared, getRootView returns null
     * and updateTimeAndCharge skips its work.
     */
    private var rootRef: WeakReference<ViewGroup>? = null
    private var contextRef: WeakReference<Context>? = null
    private var playerView: StyledPlayerView? = null
    /**
     * One player serves every createView call until release nulls it, and it is reached only
     * through safe calls, so a call after release is a no-op.
     */
    private var player: ExoPlayer? = null

    override fun getStyleType(): ChargeAnimType = ChargeAnimType.VIDEO

    /**
     * The player is released before the references are dropped; the next createView then builds a
     * fresh player, because initPlayer only checks for null.
     */
    override fun release() {
        player?.release()
        player = null
        playerView = null
        rootRef?.clear()
        rootRef = null
        contextRef?.clear()
        contextRef = null
    }

    override fun getRootView(): ViewGroup? = rootRef?.get()

    /**
     * Order matters: initPlayer must run before bindPlayerView so the view gets a non-null player
     * on the first call, and rootRef must be set before updateTimeAndCharge, which otherwise finds
     * no root and shows nothing.
     */
    override fun createView(context: Context): ViewGroup {
        contextRef = WeakReference(context)
        initPlayer(context)
        
        val root = LayoutInflater.from(context).inflate(com.vellalia.bbmt.R.layout.layout_float_window, null) as ViewGroup

        // 初始化文本提示
        SpanUtils.with(root.findViewById<TextView>(R.id.tvHint))
            .append(jd2.想想想想畅转转玩玩转("")).setForegroundColor(Color.parseColor(jd2.想想想想畅转转玩玩转("")))
            .append(jd2.想想想想畅转转玩玩转("")).setForegroundColor(Color.parseColor(jd2.想想想想畅转转玩玩转("")))
            .append(jd2.想想想想畅转转玩玩转("")).setForegroundColor(Color.parseColor(jd2.想想想想畅转转玩玩转("")))
            .create()

        // 关闭按钮
        root.findViewById<ImageView>(R.id.imgClose).setOnClickListener { onCloseClicked(it) }
        
        // 提示文字点击，打开应用切换
        root.findViewById<TextView>(R.id.tvHint).setOnClickListener { openAppSwitch(context, it) }
        
        // 设置按钮
        root.findViewById<ImageView>(R.id.imgSet).setOnClickListener { toggleSwitchRoot(root, it) }
        
        // 初始化声音开关
        val isEnabled = ChargeManager.isStoredEnabled()
        // The stored state is applied before the listener is attached, so setting it does not fire
        // onVoiceToggled or report an event.
        root.findViewById<CheckBox>(R.id.cbVoice).isChecked = isEnabled
        root.findViewById<CheckBox>(R.id.cbVoice).setOnCheckedChangeListener { btn, isChecked ->
            onVoiceToggled(this@ChargeVideoStyle, btn, isChecked)
        }
        
        // 动画开关
        root.findViewById<CheckBox>(R.id.cbSwitch).setOnCheckedChangeListener { btn, isChecked ->
            onSwitchToggled(btn, isChecked)
        }
        
        // 更换壁纸按钮
        root.findViewById<TextView>(R.id.tvChange).setOnClickListener { onChangeClicked(context, it) }

        // This replaces any earlier view's hold on the shared player with this layout's player
        // view.
        bindPlayerView(root)
        rootRef = WeakReference(root)
        
        // This fills the time, date and charge once at creation; later values come only from
        // outside calls to updateTimeAndCharge.
        updateTimeAndCharge(getBatteryLevel(context))
        loadWallpaperVideo(context)
        
        return root
    }

    /**
     * Only the video is reloaded; the layout and listeners stay as they are. If no wallpaper file
     * is found, the current item keeps playing.
     */
    override fun refresh(context: Context) {
        loadWallpaperVideo(context)
    }

    /**
     * Used with 1f for sound on and 0f for mute by onVoiceToggled.
     */
    fun setVolume(volume: Float) {
        player?.setVolume(volume)
    }

    /**
     * The player is only paused here, not released; refresh calls play again.
     */
    override fun pause() {
        pausePlayer()
    }

    /**
     * Both formats are applied to the same Date, so time and date agree. The charge is shown as a
     * prefix, then the number, then a percent sign: a charge of 76 gives the prefix followed by
     * "76%".
     */
    override fun updateTimeAndCharge(charge: Int) {
        rootRef?.get()?.let { root ->
            val date = Date()
            val timeText = SimpleDateFormat(jd2.想想想想畅转转玩玩转(""), Locale.CHINA).format(date)
            val dateText = SimpleDateFormat(jd2.想想想想畅转转玩玩转(""), Locale.CHINA).format(date)
            root.findViewById<TextView>(R.id.tvTime).text = timeText
            root.findViewById<TextView>(R.id.tvDate).text = dateText
            root.findViewById<TextView>(R.id.tvChargeNum).text = jd2.想想想想畅转转玩玩转("") + charge + "%"
        }
    }

    // 暂停播放
    private fun pausePlayer() {
        player?.pause()
    }

    // 获取电池电量
    private fun getBatteryLevel(context: Context): Int {
        // If the service lookup yields null, the level falls back to 50.
        val manager = context.getSystemService(jd2.想想想想畅转转玩玩转("")) as BatteryManager?
        return manager?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) ?: 50
    }

    // 加载壁纸视频
    private fun loadWallpaperVideo(context: Context) {
        // This returns silently when there is no stored wallpaper or its local file is missing,
        // leaving the player's current item untouched.
        val bean: WallPaperBean = ChargeManager.loadWallpaper() ?: return
        val path = WallPaperModuleHelper.getLocalWallpaperPath(context, bean)
        val file = File(path)
        if (!file.exists()) return
        val uri = Uri.fromFile(file)
        val mediaItem = MediaItem.fromUri(uri)
        // setMediaItem replaces whatever was queued; no prepare call is made here, so the prepare
        // done once in initPlayer is relied on.
        player?.setMediaItem(mediaItem)
        player?.play()
    }

    // 初始化视频播放器
    private fun initPlayer(context: Context) {
        // This guard keeps one player across repeated createView calls.
        if (player != null) return
        player = ExoPlayer.Builder(context).build().apply {
            // Repeat-one loops the single video.
            repeatMode = Player.REPEAT_MODE_ONE
            addListener(object : Player.Listener {
                // These listener callbacks only log and do not change the player's state.
                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    when (playbackState) {
                        Player.STATE_READY -> Tag.logE(jd2.想想想想畅转转玩玩转(""))
                        Player.STATE_ENDED -> Tag.logE(jd2.想想想想畅转转玩玩转(""))
                        Player.STATE_BUFFERING -> Tag.logE(jd2.想想想想畅转转玩玩转(""))
                        Player.STATE_IDLE -> Tag.logE(jd2.想想想想畅转转玩玩转(""))
                    }
                }

                override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                    super.onMediaItemTransition(mediaItem, reason)
                    Tag.logE(jd2.想想想想畅转转玩玩转(""))
                }

                override fun onPlayerError(error: PlaybackException) {
                    super.onPlayerError(error)
                    Tag.logE(jd2.想想想想畅转转玩玩转("") + error.errorCodeName)
                }

                override fun onVideoSizeChanged(videoSize: VideoSize) {
                    super.onVideoSizeChanged(videoSize)
                    Tag.logE(jd2.想想想想畅转转玩玩转("") + videoSize.width + jd2.想想想想畅转转玩玩转("") + videoSize.height)
                }
            })
            playWhenReady = true
            // The initial volume follows the stored sound setting, 1 when enabled and 0 when
            // muted; onVoiceToggled changes it later.
            volume = if (ChargeManager.isStoredEnabled()) 1f else 0f
            prepare()
        }
    }

    // 开始播放
    private fun startPlayback() {
        player?.play()
    }

    // 绑定播放器视图
    private fun bindPlayerView(layout: ViewGroup) {
        // The old view is detached first, so it stops rendering the shared player before the new
        // view takes it over.
        playerView?.player = null
        playerView = layout.findViewById(com.vellalia.bbmt.R.id.player)
        // Zoom fills the view and crops the video to keep its aspect ratio; the controller is
        // hidden, so the user cannot seek or pause.
        playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        playerView?.useController = false
        playerView?.player = player
    }

    /**
     * These handlers hold no instance state, so each one receives the context, root or style it
     * needs as a parameter.
     */
    companion object {
        // 关闭按钮点击
        private fun onCloseClicked(view: View) {
            EventTracker.report(
                jd2.想想想想畅转转玩玩转(""),
                EventTracker.buildParams(
                    jd2.想想想想畅转转玩玩转(""),
                    jd2.想想想想畅转转玩玩转(""),
                    jd2.想想想想畅转转玩玩转(""),
                    jd2.想想想想畅转转玩玩转("")
                )
            )
            // The click is reported before the overlay is closed.
            ChargeManager.stopCharge()
        }

        // 打开应用切换
        private fun openAppSwitch(context: Context, view: View) {
            val intent = Intent(context, AppSwitchActivity::class.java)
            // NEW_TASK is needed when starting an activity from a context that is not an Activity,
            // which this overlay's context may be.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            ChargeManager.stopCharge()
        }

        // 语音开关切换
        private fun onVoiceToggled(style: ChargeVideoStyle, button: CompoundButton, isChecked: Boolean) {
            EventTracker.report(
                jd2.想想想想畅转转玩玩转(""),
                EventTracker.buildParams(
                    jd2.想想想想畅转转玩玩转(""),
                    jd2.想想想想畅转转玩玩转(""),
                    jd2.想想想想畅转转玩玩转(""),
                    jd2.想想想想畅转转玩玩转("")
                )
            )
            // Checked turns charging on, unmutes the player and posts true; unchecked mirrors this
            // with disable, volume 0 and false. Other listeners learn of the change through
            // EventBus.
            if (isChecked) {
                ChargeManager.enableCharge()
                style.setVolume(1f)
                EventBus.getDefault().post(ChargeAnimEvent(true))
            } else {
                ChargeManager.disableCharge()
                style.setVolume(0f)
                EventBus.getDefault().post(ChargeAnimEvent(false))
            }
        }

        // 更换壁纸点击
        private fun onChangeClicked(context: Context, view: View) {
            EventTracker.report(
                jd2.想想想想畅转转玩玩转(""),
                EventTracker.buildParams(
                    jd2.想想想想畅转转玩玩转(""),
                    jd2.想想想想畅转转玩玩转(""),
                    jd2.想想想想畅转转玩玩转(""),
                    jd2.想想想想畅转转玩玩转("")
                )
            )
            // If the app is already in front, the overlay just closes. Otherwise the launcher
            // activity is started first and then the overlay closes.
            if (AppUtils.isAppForeground()) {
                ChargeManager.stopCharge()
            } else {
                val intent = Intent(context, MyLauncherActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                ChargeManager.stopCharge()
            }
        }

        // 切换设置面板
        private fun toggleSwitchRoot(root: ViewGroup, view: View) {
            val switchRoot = root.findViewById<LinearLayout>(R.id.llSwitchRoot)
            // GONE removes the panel from the layout, not just from sight, so each click
            // alternates between shown and removed.
            switchRoot.visibility = if (switchRoot.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        // 动画开关切换
        private fun onSwitchToggled(button: CompoundButton, isChecked: Boolean) {
            EventTracker.report(
                jd2.想想想想畅转转玩玩转(""),
                EventTracker.buildParams(
                    jd2.想想想想畅转转玩玩转(""),
                    jd2.想想想想畅转转玩玩转(""),
                    jd2.想想想想畅转转玩玩转(""),
                    jd2.想想想想畅转转玩玩转("")
                )
            )
            // The setting is stored first. Unchecking also closes the overlay at once, while
            // checking leaves it open.
            ChargeManager.setAnimEnabled(isChecked)
            if (!isChecked) {
                ChargeManager.stopCharge()
            }
        }
    }
}
