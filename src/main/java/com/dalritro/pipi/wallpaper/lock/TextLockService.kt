/*
 * Shows a full-screen overlay lock screen from a bound service, with a TextLockerView unlock pad
 * over a looping video wallpaper. A client binds, gets a TextLockBinder and calls showLockView.
 * That inflates the layout, adds it to the WindowManager, starts a timer that refreshes the clock
 * and plays the current wallpaper file. A finished unlock or a passed secret-protection check
 * calls hideLockView, which pauses the player and removes the overlay. The binder's state field
 * guards both paths so the overlay is not added or removed twice.
 */
package com.dalritro.pipi.wallpaper.lock

import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.MyForegroundService
import com.dalritro.pipi.wallpaper.base.expand.postToMain
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.lock.secret.TextLockSecretProtectionView
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewState
import com.dalritro.pipi.wallpaper.textlock.widget.TextLockerView
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import unnamed.EventTracker
import unnamed.StringCipher
import unnamed.VideoPlayer
import com.google.android.exoplayer2.MediaItem

class TextLockService : Service() {

    inner class TextLockBinder : Binder() {

        /**
         * 0 means hidden and 1 means showing. showLockView sets it to 1 before inflating, and only
         * hideLockView puts it back to 0.
         */
        private var state = 0
        var timer: Timer? = null
        /**
         * Root of the overlay while it is showing, and null otherwise. updateTime and hideLockView
         * both read it.
         */
        private var layout: ViewGroup? = null

        private fun isShowing(): Boolean {
            return state == 1
        }

        fun isHidden(): Boolean {
            return state == 0
        }

        private val winManager: WindowManager by lazy {
            this@TextLockService.getSystemService(StringCipher.decrypt("")) as WindowManager
        }

        // 全屏覆盖的悬浮窗参数
        private val wmParams: WindowManager.LayoutParams by lazy {
            // TYPE_APPLICATION_OVERLAY is required from API 26 on, and TYPE_PHONE is used below
            // that. No flags are set, so the window takes focus and touches.
            WindowManager.LayoutParams().apply {
                type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                } else {
                    WindowManager.LayoutParams.TYPE_PHONE
                }
                format = PixelFormat.TRANSLUCENT
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }
        }

        /**
         * One player is shared by every show of the lock screen. It is built on the first
         * getTextLockViewLayout call, starts muted and looping, and is prepared before any media
         * item is set.
         */
        private val exoPlayer: VideoPlayer by lazy {
            VideoPlayer.VideoPlayerBuilder(this@TextLockService).build().apply {
                repeatMode = 1
                volume = 0f
                setLooping(true)
                prepare()
            }
        }

        // 刷新锁屏上的时间和日期
        private fun updateTime() {
            // Copied to a local so it can be smart-cast, since hideLockView may set the field to
            // null.
            val layout = layout
            if (layout != null) {
                // 使用普通的时间和日期格式化器来显示时间
                val dateFormat = SimpleDateFormat(StringCipher.decrypt(""), Locale.CHINA)
                // Both strings come from the same Date, so the time and the date always agree.
                val dateFormat2 = SimpleDateFormat(StringCipher.decrypt(""), Locale.CHINA)
                val myDate = Date()
                val time: String = dateFormat.format(myDate)
                val date: String = dateFormat2.format(myDate)

                // 更新当前时间和日期文字
                val tvTime = layout.findViewById<TextView>(R.id.tvTime)
                tvTime.text = time
                val tvDate = layout.findViewById<TextView>(R.id.tvDate)
                tvDate.text = date
            }
        }

        /**
         * Any earlier timer is cancelled first so only one runs. The first tick comes after 10 s,
         * so until then the clock shows the layout's own text. TimerTask runs on the timer's
         * background thread, which is why the view update is posted to the main thread.
         */
        private fun startTimer() {
            timer?.cancel()
            timer = Timer()
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    postToMain {
                        updateTime()
                    }
                }
            }, 10 * 1000L, 10 * 1000L) // 延迟10秒后，每10秒刷新一次
        }

        /**
         * hideLockView does not cancel the timer by itself. After a plain hide the timer keeps
         * firing, but updateTime finds layout null and does nothing.
         */
        fun release() {
            timer?.cancel()
            hideLockView()
        }

        /**
         * Inflates a fresh layout on every call and wires it up: the unlock result listener, the
         * forgot-password link, the secret-protection panel and the video surface.
         */
        fun getTextLockViewLayout(context: Context): ViewGroup {

            val rootLayout = LayoutInflater.from(context).inflate(R.layout.layout_text_un_lock_view, null) as ViewGroup

            rootLayout.findViewById<TextLockerView>(R.id.textLockView).setLockMode(LockViewMode.UNLOCK)

            rootLayout.findViewById<TextLockerView>(R.id.textLockView).setLockViewStateChangeListener {
                // A successful unlock is tracked, the last check time is stored through
                // TextLockManager, and then the overlay is removed.
                if (it == LockViewState.FINISH_UNLOCK) {
                    EventTracker.track(
                        StringCipher.decrypt(""),
                        EventTracker.buildProperties(
                            StringCipher.decrypt(""),
                            StringCipher.decrypt(""),
                            StringCipher.decrypt(""),
                            StringCipher.decrypt("")
                        )
                    )
                    //解锁成功，更新最后解锁时间
                    TextLockManager.updateLastCheckTime()
                    // 隐藏
                    hideLockView()
                } else if (it == LockViewState.ERROR_UNLOCK) {
                    EventTracker.track(
                        StringCipher.decrypt(""),
                        EventTracker.buildProperties(
                            StringCipher.decrypt(""),
                            StringCipher.decrypt(""),
                            StringCipher.decrypt(""),
                            StringCipher.decrypt("")
                        )
                    )
                    // On a wrong entry the overlay stays up and only the hint line changes colour
                    // and text.
                    rootLayout.findViewById<TextView>(R.id.tvHintInfo).setTextColor(Color.parseColor(StringCipher.decrypt("")))
                    rootLayout.findViewById<TextView>(R.id.tvHintInfo).text = StringCipher.decrypt("")
                }
            }

            //忘记密码
            rootLayout.findViewById<TextView>(R.id.tvForgetPwd).setOnClickListener {
                onForgetPwdClick(it)
            }

            // Closing the panel only hides it. Passing verification dismisses the whole lock
            // without calling TextLockManager.updateLastCheckTime.
            rootLayout.findViewById<TextLockSecretProtectionView>(R.id.pwdProtectView).setSecretProtectionListener(object : TextLockSecretProtectionView.SecretProtectionListener {
                override fun onClose() {
                    rootLayout.findViewById<TextLockSecretProtectionView>(R.id.pwdProtectView).visibility = View.GONE
                }

                override fun onVerified() {
                    hideLockView()
                }
            })

            // Points the shared player's output at this layout's TextureView, so each new layout
            // takes over the video.
            rootLayout.findViewById<TextureView>(R.id.player).apply {
                exoPlayer.setVideoTextureView(this)
            }

            return rootLayout
        }

        /**
         * Does nothing if there is no current wallpaper or its local file is missing. Volume is 1
         * once the guide has been shown and 0 otherwise.
         */
        fun loadWallpaper(context: Context) {
            val currentWallPaper = TextLockManager.getCurrentWallPaper()
            if (currentWallPaper != null) {
                val path = WallPaperModuleHelper.getLocalWallpaperPath(context, currentWallPaper)
                val file = File(path)
                if (file.exists()) {
                    val uri = Uri.fromFile(file)
                    val mediaItem = MediaItem.fromUri(uri)
                    exoPlayer.setMediaItem(mediaItem)
                    exoPlayer.volume = if (TextLockManager.isGuideShown()) 1f else 0f
                    exoPlayer.play()
                }
            }
        }

        /**
         * Returns at once if the lock is already showing. The layout is stored and the timer
         * started before addView. The wallpaper is loaded last, after the view is attached. Any
         * exception is swallowed.
         */
        fun showLockView() {
            try {
                if (isShowing()) return

                state = 1
                val layout = getTextLockViewLayout(this@TextLockService)
                this.layout = layout
                startTimer()
                winManager.addView(layout, wmParams)
                EventTracker.track(
                    StringCipher.decrypt(""),
                    EventTracker.buildProperties(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        action = StringCipher.decrypt("")
                    )
                )
                loadWallpaper(this@TextLockService)
            } catch (e: Exception) {
            }
        }


        /**
         * Pauses rather than releases the player so the next show can reuse it. Clearing layout
         * stops later timer ticks from touching the removed view.
         */
        fun hideLockView() {
            if (state == 0) return
            exoPlayer.pause()
            layout?.visibility = View.GONE
            layout?.let { winManager.removeView(it) }
            layout = null
            state = 0
        }

    }

    /**
     * Holds the binder from the latest onBind. Each bind creates a new one.
     */
    private var binder: TextLockBinder? = null

    override fun onBind(intent: Intent): IBinder? {
        binder = TextLockBinder()
        return binder
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onCreate() {
        super.onCreate()
        // Starts MyForegroundService as soon as this service is created.
        MyForegroundService.start(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the timer and removes the overlay of the latest binder, if one was ever bound.
        binder?.release()
    }

    companion object {

        //忘记密码
        private fun onForgetPwdClick(view: View) {
            EventTracker.track(
                StringCipher.decrypt(""),
                EventTracker.buildProperties(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("")
                )
            )
            // Only tracks the click and shows a short toast. It does not open the
            // secret-protection panel.
            ToastUtils.showShort(StringCipher.decrypt(""))
        }

    }

}
