/*
 * Hosts a widget selection screen: it builds its own launch intent from a widget id and title, and
 * shows a fragment chosen by that title. Each intent, whether first or from onNewIntent, is logged
 * and sets the header text. It also replaces any earlier fragment with either a
 * WidgetCategoryFragment or a MyWidgetFragment in edit mode. The activity listens on the default
 * EventBus between initWidgets and onDestroy. A WidgetAddedEvent carrying the stored widgetId
 * launches another activity and closes this one. The close and guide buttons each log an event
 * before finishing or opening the guide.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentTransaction
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.widget_new.fragment.MyWidgetFragment
import com.dalritro.pipi.wallpaper.widget_new.fragment.WidgetCategoryFragment
import kotlinx.android.synthetic.main.activity_app_widget_select.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.EventTracker
import unnamed.GuideManager
import unnamed.RatioHelper
import unnamed.StringCipher
import unnamed.WidgetAddedEvent

/**
 * 桌面小组件选择界面
 */
class AppWidgetSelectAct : BaseActivity() {

    companion object {
        @JvmField
        val EXTRA_TITLE = StringCipher.decrypt("")
        /**
         * Puts the widget id and title into the intent; FLAG_ACTIVITY_NEW_TASK allows a caller
         * whose Context is not an Activity to start this screen.
         */
        fun createIntent(context: Context, widgetId: Int, title: String): Intent {
            return Intent(context, AppWidgetSelectAct::class.java).apply {
                putExtra(StringCipher.decrypt(""), widgetId)
                putExtra(StringCipher.decrypt(""), title)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }

    /**
     * Overwritten by every handled intent and read by onMessageEvent to filter events; it stays -1
     * only until the first intent is processed.
     */
    private var widgetId: Int = -1
    private var currentFragment: BaseFragment? = null

    override fun getLayoutId(): Int = R.layout.activity_app_widget_select

    override fun initWidgets() {
        super.initWidgets()
        // Paired with the unregister in onDestroy, so onMessageEvent receives events only while
        // this activity exists.
        EventBus.getDefault().register(this)
    }

    override fun initViews() {
        super.initViews()
        intent?.let { handleIntent(it) }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let { handleIntent(it) }
    }

    private fun handleIntent(intent: Intent) {
        EventTracker.trackEvent(
            StringCipher.decrypt(""),
            EventTracker.buildParams(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt("")
            )
        )
        // Becomes 0 when the intent carries no id extra.
        val widgetId = intent.getIntExtra(StringCipher.decrypt(""), 0)
        this.widgetId = widgetId
        val title = intent.getStringExtra(EXTRA_TITLE) ?: StringCipher.decrypt("")

        // 更新页面标题
        tvTitle.text = RatioHelper.getRatioAlias(title)

        val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        // Removing the previous fragment in the same transaction keeps a single fragment in
        // flContainer when onNewIntent delivers a different title.
        currentFragment?.let {
            fragmentTransaction.remove(it)
        }

        // The title alone picks the fragment. Every title other than the first branch goes to
        // MyWidgetFragment, which receives the title as its source, gets the widget id and opens
        // in edit mode.
        currentFragment = when (title) {
            StringCipher.decrypt("") -> {
                WidgetCategoryFragment().apply {
                    categoryCode = StringCipher.decrypt("")
                    superWidgetEnabled = true
                    selectedPosition = widgetId
                }
            }
            else -> {
                MyWidgetFragment().apply {
                    source = title
                    this.widgetId = widgetId
                    enterEdit()
                }
            }
        }

        currentFragment?.let { fragmentTransaction.add(R.id.flContainer, it) }
        fragmentTransaction.commit()
    }

    override fun initBackButton() {
        super.initBackButton()
        close.setOnClickListener {
            EventTracker.trackEvent(
                StringCipher.decrypt(""),
                EventTracker.buildParams(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("")
                )
            )
            finish()
        }
        tvGuide.setOnClickListener {
            EventTracker.trackEvent(
                StringCipher.decrypt(""),
                EventTracker.buildParams(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("")
                )
            )
            GuideManager.openGuide(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WidgetAddedEvent) {
        // Events for other widget ids are ignored, so only the widget this screen was opened for
        // makes it leave.
        if (event.getWidgetId() == widgetId) {
            val intent = Intent(StringCipher.decrypt(""))
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addCategory(StringCipher.decrypt(""))
            startActivity(intent)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
