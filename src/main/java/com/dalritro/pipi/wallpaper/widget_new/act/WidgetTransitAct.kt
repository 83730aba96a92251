/*
 * Invisible trampoline that routes a widget tap. createIntent packs the widget type and id into an
 * intent for this activity. A fresh launch (onCreate) and a repeat delivery (onNewIntent) both go
 * through handleIntent. If MainActivity is running, handleIntent replaces any open WidgetDetailAct
 * with a new one carrying the extras. Otherwise it restarts MyLauncherActivity in a cleared task.
 * Either way this activity finishes with transitions disabled.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.StringCipher
import unnamed.WidgetInfo

/**
 * 透明中转 Activity：根据主页面是否在运行，跳转到小组件详情页或启动页
 */
class WidgetTransitAct : Activity() {

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK is needed because the caller's context may not be an Activity.
         */
        fun createIntent(context: Context, widgetId: Int, widget: WidgetInfo): Intent {
            val intent = Intent(context, WidgetTransitAct::class.java)
            intent.putExtra(StringCipher.decrypt(""), widget.widgetType)
            intent.putExtra(StringCipher.decrypt(""), widgetId)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }

    }

    // =========================================================================
    // 生命周期
    // =========================================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_null_icon)
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    // =========================================================================
    // 路由分发
    // =========================================================================

    private fun handleIntent(intent: Intent?) {
        if (intent == null) return
        // 等待 Decor View 完成布局，再启动目标 Activity
        window.decorView.post {
            if (MainActivity.isStarted()) {
                // Both extras default to -1 when absent and are passed on unchanged to the detail
                // page.
                val widgetId = intent.getIntExtra(StringCipher.decrypt(""), -1)
                val widgetName = intent.getIntExtra(StringCipher.decrypt(""), -1)
                val win = Intent(this, WidgetDetailAct::class.java).apply {
                    putExtra(StringCipher.decrypt(""), StringCipher.decrypt(""))
                    putExtra(StringCipher.decrypt(""), widgetId)
                    putExtra(StringCipher.decrypt(""), widgetName)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // Any existing detail page is finished without animation first, so only the new
                // one shows the tapped widget.
                ActivityUtils.finishActivity(WidgetDetailAct::class.java, false)
                startActivity(win)
                // Zero enter and exit animations keep the hop through this activity invisible.
                overridePendingTransition(0, 0)
                finish()
            } else {
                val win = Intent(this, MyLauncherActivity::class.java).apply {
                    // Together with NEW_TASK, this flag clears the existing task before the
                    // launcher starts, so the app starts over from the launcher screen.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                startActivity(win)
                overridePendingTransition(0, 0)
                finish()
            }
        }
    }
}
