/*
 * Shows a preview and title for one home-screen widget chosen by an integer type from the
 * launching intent, and lets the user add it. The type and title are read from the intent in
 * initWidgets, and again in onNewIntent, and initViews then fills in the title, preview image and
 * styled text from those fields. Tapping the set button asks AppWidgetManager to pin the matching
 * provider on Android O and later on Huawei, Oppo or one further ROM name, and opens the widget
 * tutorial screen otherwise. A pin request carries a broadcast PendingIntent, and the nested
 * receiver, registered while this activity lives, answers it with a toast and an event.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.EventTracker
import unnamed.StringCipher

class WidgetDetailActivity : BaseActivity() {
    /**
     * Widget type from EXTRA_WIDGET_TYPE: 1 to 9 pick a preview and a provider, and it is 0 when
     * the extra is absent.
     */
    var type = 0

    /**
     * Registered in initWidgets and unregistered in onDestroy, so pin results are only heard while
     * this activity exists.
     */
    private val receiver = AppWidgetBroadcastReceiver()
    var widgetTitle = ""

    /**
     * Handles the ACTION_PIN_WIDGET broadcast fired through the PendingIntent built in
     * requestPinWidget: it shows a short toast and records an event whose last value is a string
     * extra from that intent, or empty when the extra is absent.
     */
    class AppWidgetBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            ToastUtils.showShort(StringCipher.decode(""))
            val id = intent.getStringExtra(StringCipher.decode("")) ?: ""
            EventTracker.toPutEvent(
                StringCipher.decode(""),
                EventTracker.toEventMap(
                    StringCipher.decode(""), StringCipher.decode(""),
                    StringCipher.decode(""), StringCipher.decode(""), id
                )
            )
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_widget_detail

    // vars
    override fun initWidgets() {
        super.initWidgets()

        // initViews, showWidgetPreview and requestPinWidget all read type and widgetTitle, so both
        // must be set before those run.
        type = intent.getIntExtra(EXTRA_WIDGET_TYPE, 0)
        widgetTitle = intent.getStringExtra(EXTRA_TITLE) ?: StringCipher.decode("")
        val intentFilter = IntentFilter().apply {
            addAction(ACTION_PIN_WIDGET)
        }
        // Only the pin action is in the filter, and this registration has to be matched by the
        // unregisterReceiver call in onDestroy.
        registerReceiver(receiver, intentFilter)
    }

    override fun initViews() {
        super.initViews()

        // Records a view event with the current widgetTitle as content, so it fires again each
        // time onNewIntent calls initViews.
        EventTracker.toPutEvent(
            event = StringCipher.decode(""),
            params = EventTracker.toEventMap(
                StringCipher.decode(""), StringCipher.decode(""),
                action = StringCipher.decode(""), content = widgetTitle
            )
        )

        findViewById<TextView>(R.id.tvTitle).text = widgetTitle
        showWidgetPreview()
        setupSpannedText()
    }

    private fun setupSpannedText() {
        // SpanUtils applies setForegroundColor to the segment appended just before it, so only the
        // second piece of tv2 and the app name in tv4 are colored.
        SpanUtils.with(findViewById<TextView>(R.id.tv2)).
                append(StringCipher.decode("")).
                append(StringCipher.decode("")).setForegroundColor(Color.parseColor(StringCipher.decode(""))).
                append(StringCipher.decode("")).
                create()

        SpanUtils.with(findViewById<TextView>(R.id.tv4))
            .append(StringCipher.decode(""))
            .append(getResources().getString(R.string.app_name))
            .setForegroundColor(Color.parseColor(StringCipher.decode(""))).create()
    }

    companion object {
        @JvmField
        val EXTRA_WIDGET_TYPE: String = StringCipher.decode("")
        @JvmField
        val EXTRA_TITLE: String = StringCipher.decode("")
        private val ACTION_PIN_WIDGET: String = StringCipher.decode("")
    }

    // functions
    private fun showWidgetPreview() {
        // Types outside 1 to 9, including the default 0, leave the image as the layout set it.
        when (type) {
            1 -> findViewById<ImageView>(R.id.imgWidget).setImageResource(R.mipmap.x2_sim)
            2 -> findViewById<ImageView>(R.id.imgWidget).setImageResource(R.mipmap.x4_simple)
            3 -> findViewById<ImageView>(R.id.imgWidget).setImageResource(R.mipmap.x2_tech)
            4 -> findViewById<ImageView>(R.id.imgWidget).setImageResource(R.mipmap.x4_tech)
            5 -> findViewById<ImageView>(R.id.imgWidget).setImageResource(R.mipmap.x2_two_2)
            6 -> findViewById<ImageView>(R.id.imgWidget).setImageResource(R.mipmap.x4_two_1)
            7 -> findViewById<ImageView>(R.id.imgWidget).setImageResource(R.mipmap.x2_clock_1)
            8 -> findViewById<ImageView>(R.id.imgWidget).setImageResource(R.mipmap.x2_calander)
            9 -> findViewById<ImageView>(R.id.imgWidget).setImageResource(R.mipmap.x2_scan)
        }
    }

    private fun confirmSetWidget() {
        chooseWidgetSetup()
    }

    /**
     * 打开小组件添加教程页
     */
    private fun openWidgetCourse() {
        startActivity(Intent(this, WidgetCourseAct::class.java))
    }

    /**
     * 返回主页
     */
    private fun returnToMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    /**
     * 选择小组件设置方式
     */
    private fun chooseWidgetSetup() {
        // Pinning needs API 26 (Android O), so older devices and ROMs other than the listed ones
        // get the manual tutorial instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (RomUtils.isHuawei() || RomUtils.isOppo() ||
                StringCipher.decode("") == RomUtils.getRomInfo().name) {
                requestPinWidget()
            } else {
                openWidgetCourse()
            }
        } else {
            openWidgetCourse()
        }
    }

    /**
     * 申请小组件
     */
    private fun requestPinWidget() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        val widgetManager: AppWidgetManager = getSystemService(
            AppWidgetManager::class.java)

        // 此处 Receiver 替换为应用内准备的 Receiver
        var receiverClassName: Class<*>? = null
        // Type 1 and any other value, including 0, fall to AppWidget1, so this method always has a
        // provider to request.
        when (type) {
            2 -> receiverClassName = AppWidget2::class.java
            3 -> receiverClassName = AppWidget3::class.java
            4 -> receiverClassName = AppWidget4::class.java
            5 -> receiverClassName = AppWidget5::class.java
            6 -> receiverClassName = AppWidget6::class.java
            7 -> receiverClassName = AppWidget7::class.java
            8 -> receiverClassName = AppWidget8::class.java
            9 -> receiverClassName = AppWidget9::class.java
            else -> receiverClassName = AppWidget1::class.java
        }
        val myAppWidgetProvider = ComponentName(this,
            receiverClassName)
        // When the launcher can't pin widgets, no callback is built and the let below skips the
        // request, so the tap does nothing.
        val successCallback = if (widgetManager.isRequestPinAppWidgetSupported
        ) {
            val intent = Intent()
            intent.action = ACTION_PIN_WIDGET
            intent.putExtra(StringCipher.decode(""), widgetTitle)
            // The fixed request code 20001 with FLAG_UPDATE_CURRENT reuses one PendingIntent, and
            // each request replaces its extra with the latest widgetTitle.
            PendingIntent.getBroadcast(
                this, 20001, intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            null
        }
        successCallback?.let {
            widgetManager.requestPinAppWidget(myAppWidgetProvider, null, it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(receiver)
    }

    /**
     * Back always starts MainActivity and finishes this screen, instead of just popping it.
     */
    override fun onBackPressed() {
        returnToMain()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // A reused instance takes the new type and title, and initViews then redraws them. The
        // receiver is not registered a second time because initWidgets is not called here.
        type = intent?.getIntExtra(EXTRA_WIDGET_TYPE, 0) ?: 0
        widgetTitle = intent?.getStringExtra(EXTRA_TITLE) ?: StringCipher.decode("")
        initViews()
    }

    // listeners
    override fun initBackButton() {
        super.initBackButton()

        findViewById<LinearLayout>(R.id.llBackTitle).setOnClickListener {
            returnToMain()
        }
        findViewById<TextView>(R.id.tvSetWidget).setOnClickListener {
            confirmSetWidget()
        }
    }
}
