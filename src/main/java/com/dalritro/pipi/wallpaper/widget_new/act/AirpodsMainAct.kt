/*
 * Lets the user pick an Airpods widget style, preview it with a custom device name, and store the
 * choice as the Airpods config. WidgetDataLoader loads the style items and hands them to
 * onWidgetsLoaded, which fills the horizontal list and selects one. Each selection refreshes the
 * previews and the bind button, and recomputes the status and tip texts that every tracked event
 * and the permission dialog carry. The add button asks the loader to bind the selected item, and
 * showPermissionDialog saves through AirpodsManager when its callback gets 0. loadConfig writes
 * the stored name and code back into the name field and the adapter.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.expand.getPixelDimension
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.adapter.AirpodsStyleAdapter
import com.dalritro.pipi.wallpaper.widget_new.bean.AirpodsConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.AddWidgetButton
import com.dalritro.pipi.wallpaper.widget_new.custom_view.CustomEditText
import com.dalritro.pipi.wallpaper.widget_new.custom_view.WidgetScaleLayout
import com.dalritro.pipi.wallpaper.widget_new.custom_view.airpods.AirpodsPopView
import com.dalritro.pipi.wallpaper.widget_new.custom_view.airpods.AirpodsView
import com.dalritro.pipi.wallpaper.widget_new.dialog.AirpodsPermissionDialog
import com.dalritro.pipi.wallpaper.widget_new.utils.airpods.AirpodsManager

import unnamed.Callback2
import unnamed.DialogFactory
import unnamed.EventTracker
import unnamed.GuideManager
import unnamed.IWidgetView
import unnamed.StringCipher
import unnamed.WidgetDataLoader
import unnamed.WidgetItem

class AirpodsMainAct : BaseWidgetActivity(), IWidgetView {

    /**
     * Holds the WidgetItem list and the selected position; every preview update, tracking text and
     * save reads the selection from here.
     */
    private val styleAdapter = AirpodsStyleAdapter()
    /**
     * The loader is built on first access to presenter, in initData or a button click, and
     * registers this activity as its style callback at that moment.
     */
    private val presenterLazy = lazy { WidgetDataLoader().apply { assignStyleCallback(this@AirpodsMainAct) } }
    private val presenter by presenterLazy
    /**
     * statusText, currentWidgetCode and tipText stay empty until updateStatus runs for a selected
     * style. They are then sent unchanged with every event and to the permission dialog.
     */
    private  var statusText: String = ""
    private  var currentWidgetCode: String = ""
    private  var tipText: String = ""

    companion object {

        /**
         * FLAG_ACTIVITY_NEW_TASK lets this entry point be called with a non-Activity context.
         */
        fun start(context: Context, type: String) {
            val intent = Intent(context, AirpodsMainAct::class.java).apply {
                putExtra(StringCipher.decrypt(""), type)
                putExtra(StringCipher.decrypt(""), StringCipher.decrypt(""))
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * Unlike start, this adds no NEW_TASK flag, so callers pass an Activity context.
         */
        fun startWithCode(context: Context, widgetCode: String) {
            val intent = Intent(context, AirpodsMainAct::class.java).apply {
                putExtra(StringCipher.decrypt(""), widgetCode)
                putExtra(StringCipher.decrypt(""), StringCipher.decrypt(""))
            }
            context.startActivity(intent)
        }

        /**
         * Puts three extras: the type, the store code and a fixed third value.
         */
        fun startWithExtra(context: Context, toStoreCode: String, type: String) {
            val intent = Intent(context, AirpodsMainAct::class.java).apply {
                putExtra(StringCipher.decrypt(""), type)
                putExtra(StringCipher.decrypt(""), toStoreCode)
                putExtra(StringCipher.decrypt(""), StringCipher.decrypt(""))
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId() = R.layout.activity_airpods_main

    /**
     * After recreation from saved state, this screen is not restored. Every activity is finished
     * and the launcher is started with a boolean extra set to true.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated from saved state: restart the app from the launcher
        if (savedInstanceState != null) {
            ActivityUtils.finishAllActivities()
            val launcherIntent = Intent(this, MyLauncherActivity::class.java)
            launcherIntent.putExtra(StringCipher.decrypt(""), true)
            startActivity(launcherIntent)
        }
    }

    /**
     * Only the stored config is reloaded here; the extras of the new intent are not read in this
     * method.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        loadConfig()
    }

    override fun initViews() {
        super.initViews()

        // Forces the preview container to a square, with both sides set to the pixel value of the
        // 360dp dimension.
        val size = getPixelDimension(this, R.dimen.pipi_dp_360)
        findViewById<WidgetScaleLayout>(R.id.wsAirpodsContainer).setForceWidgetSize(intArrayOf(size, size))

        // Runs before the list is attached and before data loads, so the adapter already holds the
        // stored widget code when items arrive.
        loadConfig()

        findViewById<RecyclerView>(R.id.rvStyle).apply {
            layoutManager = LinearLayoutManager(this@AirpodsMainAct, LinearLayoutManager.HORIZONTAL, false)
            adapter = styleAdapter
        }

        SpanUtils.with(findViewById(R.id.tvPreview)).append(StringCipher.decrypt("")).setUnderline().create()

        // Below Android 12 (S) both help texts are hidden. From S on, they form a coloured
        // sentence whose 14sp segment opens the guide when tapped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            findViewById<TextView>(R.id.tvProblem).visibility = View.GONE
            findViewById<TextView>(R.id.tvProblemD).visibility = View.GONE
        } else {
            SpanUtils.with(findViewById(R.id.tvProblemD))
                .append(StringCipher.decrypt("")).setForegroundColor(Color.parseColor(StringCipher.decrypt("")))
                .append(StringCipher.decrypt("")).setForegroundColor(Color.parseColor(StringCipher.decrypt("")))
                .append(StringCipher.decrypt("")).setFontSize(14, true).setClickSpan(Color.parseColor(StringCipher.decrypt("")), false, {
                    GuideManager.showGuide(this@AirpodsMainAct)
                })
                .append(StringCipher.decrypt("")).setForegroundColor(Color.parseColor(StringCipher.decrypt(""))).create()
        }
    }

    /**
     * Only hides the progress that initData showed, so the spinner does not stay up in this case.
     */
    override fun showLoginIfNeeded(loadingType: Int) {
        AppManager.hideProgress(this)
    }

    override fun initData() {
        super.initData()
        // The progress stays visible until onWidgetsLoaded or showLoginIfNeeded hides it.
        AppManager.showProgress(activity = this)
        presenter.loadAirpodsWidgets()
    }

    override fun initBackButton() {
        super.initBackButton()
        findViewById<ImageView>(R.id.close).setOnClickListener{
            finish()
        }

        findViewById<TextView>(R.id.tvPreview).setOnClickListener {
            reportEvent(StringCipher.decrypt(""))
            // The popup is made visible before show(); the dismiss listener below sets it back to
            // GONE.
            findViewById<AirpodsPopView>(R.id.airpodsPopView).visibility = View.VISIBLE
            findViewById<AirpodsPopView>(R.id.airpodsPopView).show()
        }
        // Clears the stored config, then reloads it so the name field, the adapter code and the
        // close button show the cleared state.
        findViewById<TextView>(R.id.tvClose).setOnClickListener {
            //关闭并清空数据
            AirpodsManager.instance.clearConfig()
            loadConfig()
        }

        findViewById<AddWidgetButton>(R.id.abSetting).setOnClickListener {
            reportEvent(StringCipher.decrypt(""))
            // With no selection the click does nothing; otherwise the selected bean is bound with
            // entrance 4.
            val selectedItem = styleAdapter.getSelectedItem() ?: return@setOnClickListener
            presenter.bindWidget(this, widgetInfo = selectedItem.bean, entrance = 4)
        }

        findViewById<AirpodsPopView>(R.id.airpodsPopView).onDismissListener = object : AirpodsPopView.OnDismissListener {
            override fun onDismiss() {
                findViewById<AirpodsPopView>(R.id.airpodsPopView).visibility = View.GONE
            }
        }

        // A tap on the style that is already selected returns early, so the preview is not reset
        // and no duplicate event is sent.
        styleAdapter.setOnItemClickListener { _, _, position ->
            val clickItem = (styleAdapter.data[position] as WidgetItem)
            val selectedItem = styleAdapter.getSelectedItem()
            if (clickItem.bean.widgetCode == selectedItem?.bean?.widgetCode) {
                return@setOnItemClickListener
            }

            val style = (styleAdapter.data[position] as WidgetItem).style
            findViewById<AirpodsView>(R.id.airpodsPreview).setStyleByCode(style.resName)

            selectStyle(position)
            reportEvent(StringCipher.decrypt(""), params1 = style.recordName)
        }

        // Every edit renames both previews at once; saving reads the field again at save time.
        findViewById<CustomEditText>(R.id.etName).setOnTextChangeListener(object : CustomEditText.OnTextChangeListener {
            override fun onTextChanged(text: String) {
                applyName(text)
            }
        })
    }

    /**
     * An empty list leaves the adapter and the selection untouched. Otherwise the item whose code
     * equals widgetType is chosen. For example, with codes [A, B, C] and widgetType B the index is
     * 1, and with no match it falls back to 0.
     */
    override fun onWidgetsLoaded(widgets: ArrayList<WidgetItem>) {
        AppManager.hideProgress(this)
        if (widgets.isEmpty()) return
        styleAdapter.setNewData(widgets)

        val jumpIndex = widgets.indexOfFirst { it.bean.widgetCode == widgetType }
        selectStyle(if (jumpIndex >= 0) jumpIndex else 0)
        reportEvent(StringCipher.decrypt(""), StringCipher.decrypt(""))
    }

    /**
     * The position is set first so that getSelectedItem returns the new item. The preview shows a
     * sample battery of 100 with charging on, and the current name is applied again so it survives
     * a style change. updateStatus runs last so the tracking texts match the new selection.
     */
    private fun selectStyle(index: Int) {
        styleAdapter.setSelectedPosition(index)
        val selectedItem = styleAdapter.getSelectedItem() ?: return
        val bean = selectedItem.bean
        //更新按钮
        updateButtonIcon(bean, findViewById(R.id.abSetting))

        // 更新预览视图
        findViewById<AirpodsView>(R.id.airpodsPreview).setStyleByCode(selectedItem.bean.widgetCode ?: "")
        findViewById<AirpodsView>(R.id.airpodsPreview).updateBattery(100, true)
        findViewById<AirpodsPopView>(R.id.airpodsPopView).setStyleCode(selectedItem.bean.widgetCode ?: "")
        findViewById<AirpodsPopView>(R.id.airpodsPopView).updateBattery(100, true)
        var name = findViewById<CustomEditText>(R.id.etName).text.toString()

        this@AirpodsMainAct.applyName(name)
        updateStatus()
    }

    /**
     * The config pairs the selected widget code with the field text, and a null text becomes an
     * empty name. loadConfig then refreshes the close button. The last event argument switches on
     * whether the custom name is empty.
     */
    private fun saveWidget() {
        val selectedItem = styleAdapter.getSelectedItem() ?: return
        val config = AirpodsConfig(selectedItem.bean.widgetCode ?: "", findViewById<CustomEditText>(R.id.etName).text?.toString() ?: "")
        AirpodsManager.instance.saveConfig(config)
        ToastUtils.showShort(StringCipher.decrypt(""))
        loadConfig()
        reportEvent("", StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(if (config.customName.isNotEmpty()) "" else ""))
    }

    /**
     * Every event carries tipText, statusText and currentWidgetCode as they are when the call is
     * made, besides the given parameters.
     */
    private fun reportEvent(eventType: String, eventName: String= StringCipher.decrypt(""), params1: String = "", params2 : String = "", params3 : String = StringCipher.decrypt("")) {
        EventTracker.trackEvent(StringCipher.decrypt(""), EventTracker.createEvent(StringCipher.decrypt(""), params3, eventType, eventName, params1, tipText, statusText = statusText, extra = params2, widgetCode = currentWidgetCode))
    }

    /**
     * The close button's visibility is decided from hasConfig before the config values are pushed
     * into the field and the adapter.
     */
    private fun loadConfig() {
        updateCloseVisibility()
        val config = AirpodsManager.instance.getConfig()
        findViewById<CustomEditText>(R.id.etName).setText(config.customName)
        styleAdapter.setWidgetCode(config.widgetCode)
    }

    private fun applyName(name: String) {
        // An empty name is replaced with a fixed fallback for both previews; the field itself
        // keeps the empty text.
        val finalName = if (name.isEmpty()){ StringCipher.decrypt("")}else name
        // 更新预览视图
        findViewById<AirpodsPopView>(R.id.airpodsPopView).setDeviceName(finalName)
        findViewById<AirpodsView>(R.id.airpodsPreview).setDeviceName(finalName)
    }

    /**
     * Does nothing without a selection, leaving the previous texts in place.
     */
    private fun updateStatus() {
        val selectedItem = styleAdapter.getSelectedItem() ?: return
        val widgetCode = selectedItem.bean.widgetCode ?: ""
        val builder = StringBuilder()
        // widgetTitle is checked against three decoded values, and if none match statusText ends
        // up empty. In the first branch the suffix is widgetType when the selected code differs
        // from it, and source otherwise.
        if (widgetTitle == StringCipher.decrypt("")) {
            if (widgetCode != widgetType) builder.append(StringCipher.decrypt("")).append(widgetType)
            else builder.append(StringCipher.decrypt("")).append(source)
        } else if (widgetTitle == StringCipher.decrypt("")) {
            builder.append(StringCipher.decrypt(""))
        } else if (widgetTitle == StringCipher.decrypt("")) {
            builder.append(StringCipher.decrypt(""))
        }

        statusText = builder.toString()
        currentWidgetCode = widgetCode

        // A null vipStatus counts as 2. A VIP user or status 2 gets the first text, and 0 picks
        // one of two texts by NewAppWidgetManager.isEnabled(). Status 1 gets its own text and any
        // other value gives an empty tip; for example, a non-VIP user with status 1 gets the
        // status-1 text.
        val vipStatus = selectedItem.bean.vipStatus ?: 2
        val vipText = if (AppManager.isAnyVip() || vipStatus == 2) {
            StringCipher.decrypt("")
        } else when (vipStatus) {
            0 -> if (!NewAppWidgetManager.isEnabled()) StringCipher.decrypt("") else StringCipher.decrypt("")
            1 -> StringCipher.decrypt("")
            else -> ""
        }

        tipText = vipText
    }

    private fun updateCloseVisibility() {
        findViewById<TextView>(R.id.tvClose).visibility = if (AirpodsManager.instance.hasConfig()) View.VISIBLE else View.GONE
    }

    override fun showPermissionDialog(entrance: Int) {
        // The dialog gets the current status, code and tip. Only a callback value of 0 saves the
        // widget, and any other value leaves the stored config unchanged.
        val dialog = AirpodsPermissionDialog(this, statusText, currentWidgetCode, tipText, object : Callback2<Int> {
            override fun call(t: Int) {
                if (t == 0) saveWidget()
            }
        })

        DialogFactory.DialogBuilder(this).setCustomView(dialog).show()
    }
}
