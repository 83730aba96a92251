/*
 * Serves as the base for widget screens: it holds the extra keys and the title, type and source
 * read from the launching intent. parseIntent runs in initWidgets and again for each onNewIntent,
 * so these fields track the latest intent. A missing type falls back to the overridable
 * getDefaultWidgetType, and a missing title or source becomes empty. updateButtonIcon picks the
 * badge on an add button from the VIP state and the widget's vipStatus.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.content.Intent
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.custom_view.AddWidgetButton
import unnamed.StringCipher

/**
 * 桌面小组件基础Activity
 */
abstract class BaseWidgetActivity : BaseActivity() {

    companion object {
        @JvmField
        val EXTRA_TITLE = StringCipher.decrypt("")
        @JvmField
        val EXTRA_WIDGET_TYPE = StringCipher.decrypt("")
        @JvmField
        val EXTRA_SOURCE = StringCipher.decrypt("")
        @JvmField
        val EXTRA_WIDGET_ID = StringCipher.decrypt("")
        @JvmField
        val EXTRA_WIDGET_INFO = StringCipher.decrypt("")
        @JvmField
        val EXTRA_FLAGS = StringCipher.decrypt("")
        @JvmField
        val EXTRA_SIZE = StringCipher.decrypt("")
        @JvmField
        val EXTRA_COLOR = StringCipher.decrypt("")
        @JvmField
        val EXTRA_POSITION = StringCipher.decrypt("")
    }

    /** 当前标题 */
    var widgetTitle: String = ""
    /** 当前组件类型 */
    var widgetType: String = ""
    /** 来源 */
    var source: String = ""

    override fun initWidgets() {
        super.initWidgets()
        // A subclass that calls super.initWidgets() first sees the parsed fields after it returns.
        intent.let { parseIntent(it) }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let { parseIntent(it) }
    }

    /**
     * 解析Intent参数
     */
    fun parseIntent(intent: Intent) {
        widgetType = intent.getStringExtra(EXTRA_WIDGET_TYPE) ?: getDefaultWidgetType()
        widgetTitle = intent.getStringExtra(EXTRA_TITLE) ?: ""
        source = intent.getStringExtra(EXTRA_SOURCE) ?: ""
    }

    /**
     * 获取默认组件类型
     */
    open fun getDefaultWidgetType(): String = ""

    /**
     * 更新按钮图标显示
     */
    fun updateButtonIcon(data: WidgetInfoBean, button: AddWidgetButton) {
        // The checks run in order, and each returns once the icon is set. Any VIP hides it.
        // Otherwise, an enabled manager with vipStatus 0 shows the try icon, and vipStatus 1
        // without access shows the VIP icon. For example, a non-VIP user with the manager disabled
        // and vipStatus 0 falls through to GONE.
        if (AppManager.isAnyVip()) {
            button.setIconVisible(View.GONE)
            return
        }

        // 免费组件显示体验图标
        if (NewAppWidgetManager.isEnabled() && data.vipStatus == 0) {
            button.setIconVisible(View.VISIBLE)
            button.setIcon(R.mipmap.icon_play_widget_detail)
            return
        }

        // 会员标识
        if (data.vipStatus == 1 && !AppManager.isAccessAllowed()) {
            button.setIconVisible(View.VISIBLE)
            button.setIcon(R.mipmap.icon_vip_widget_detail)
            return
        }

        button.setIconVisible(View.GONE)
    }
}
