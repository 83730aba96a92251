/*
 * Base screen that runs a fixed setup sequence in onCreate. It first adds itself to the shared
 * activities list and reads a page tag from the launching intent. It then sets its content from
 * createContentView or getLayoutId, hides the status bar if isFullScreen says so, and calls the
 * init hooks in a set order. Subclasses supply the layout, the hooks and the status bar settings,
 * and onStart reapplies those settings each time the screen starts. The activities list is shared
 * with BaseOldActivity, so topActivity covers screens of both kinds.
 */
package com.dalritro.pipi.wallpaper.base

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.BarUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import me.jessyan.autosize.AutoSizeCompat
import unnamed.IntentChecker
import unnamed.IntentTagHelper
import unnamed.StringCipher

abstract class BaseActivity : AppCompatActivity() {

    private val pageTagValue: Int
        /**
         * Reads an int extra whose key comes from StringCipher.decrypt, and gives -1 when the
         * intent lacks that extra.
         */
        private get() = intent.getIntExtra(StringCipher.decrypt(""), -1)
    

    private fun updateStatusBar() {
        // Runs from onStart, so a subclass that changes statusBarColor or isStatusBarLightMode
        // sees the change applied the next time the screen starts.
        BarUtils.setStatusBarColor(this, statusBarColor)
        BarUtils.setStatusBarLightMode(this, isStatusBarLightMode)
    }
    

    /**
     * 初始化控件，例如为控件设置监听，设置适配器等，都放这个方法里
     */
    open fun initWidgets() {}

    /**
     * Stays UNKNOWN until onCreate maps the intent extra through IntentTagHelper, so reading it
     * before super.onCreate gives the default.
     */
    var pageTag = PageTag.UNKNOWN //默认未知

    /**
     * 获取资源时在基类中统一进行屏幕适配。
     *
     * @return Resources
     */
    override fun getResources(): Resources {
        // Density is converted only on the main looper; calls from other threads get the resources
        // unconverted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
        }
        return super.getResources()
    }

    override fun onBackPressed() {
        // Default back handling runs first, and only then, if IntentChecker.shouldBackToMain
        // accepts the launch intent, is the main page started.
        super.onBackPressed()
        val takeIntent = intent
        if (IntentChecker.shouldBackToMain(takeIntent)) {
            val toMain = IntentChecker.buildIntent(this, PageTag.MAIN.id) // MainActivity, named by class
            startActivity(toMain)
        }
    }


    /**
     * 是否需要将当前Activity的实例保存至List集合中
     *
     * @return 返回true则保存，false则不保存
     */
    fun shouldRegisterActivity(): Boolean {
        // Not open, so every subclass is added to activities in onCreate.
        return true
    }
    

    open fun initBackButton() {
        val back = findViewById<LinearLayout>(R.id.llBackTitle)
        if (back != null) {
            // Routes through onBackPressed, so the title back button also gets the return-to-main
            // check.
            back.setOnClickListener { onBackPressed() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (shouldRegisterActivity()) {
            activities.add(this)
        }
        pageTag = IntentTagHelper.getPageTag(pageTagValue)
        val contentView = createContentView()
        // A non-null view from createContentView wins; otherwise getLayoutId is used, so a
        // subclass must override one of the two.
        if (contentView != null) {
            setContentView(contentView)
        } else {
            setContentView(getLayoutId())
        }
        if (isFullScreen()) {
            BarUtils.setStatusBarVisibility(this, false)
        }
        // Hooks run after the content view is set, so findViewById works inside them, in this
        // order: initWidgets, initViews, initEvent, initBackButton, initData.
        initWidgets()
        initViews()
        initEvent()
        initBackButton()
        initData()
    }


    open fun initViews() {
        //在此处设置适配器等
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // onPostCreate comes after onStart and any state restore, so initPostCreate sees a fully
        // restored screen.
        initPostCreate()
    }

    open fun initPostCreate() {}

    /** Sets the screen's listeners (called after [initViews]). */
    open fun initEvent() {}

    /** Whether the screen hides the status bar. */
    open fun isFullScreen(): Boolean = false

    open fun initData() {
        //在此处设置页面数据
    }


    open fun getLayoutId(): Int = 0


    open val isTitleEnabled: Boolean
        get() = true


    open fun createContentView(): View? {
        return null
    }

    /** Finds a view of this screen (subclasses cache what they find). */
    open fun findViewCached(id: Int): View? = findViewById(id)

    /** Forgets the views [findViewCached] cached. */
    open fun clearViewCache() {}
    

    override fun onDestroy() {
        super.onDestroy()
        // Removing the screen here keeps finished activities out of the list and out of
        // topActivity.
        activities.remove(this)
    }
    

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    var resumed = false
    override fun onResume() {
        super.onResume()
        // resumed is true only between onResume and onPause.
        resumed = true
    }

    companion object {

        /**
         * Kept in registration order, and screens remove themselves in onDestroy.
         */
        var activities = ArrayList<Activity>()

        val topActivity: Activity?
            get() = if (activities.size > 0) {
                // The last element is the most recently registered screen that is still alive; an
                // empty list gives null.
                activities[activities.size - 1]
            } else null
    }


    open val statusBarColor: Int
        get() = 0


    open val isStatusBarLightMode: Boolean
        get() = true

    override fun onStart() {
        super.onStart()
        updateStatusBar()
    }
    
    
}
