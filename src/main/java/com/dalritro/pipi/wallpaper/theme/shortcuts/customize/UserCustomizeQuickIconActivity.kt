/*
 * Lets the user fill a list of rows, each pairing an app (package name, name, icon) with a
 * replacement name and icon, and hands the complete rows to ShortcutsManager.enqueueApps when they
 * confirm. The adapter's data list holds the row beans. The QuickIconView callbacks onItemUpdated
 * and onItemRemoved change those beans in place by index, then redraw the list. initWidgets
 * registers with EventBus and ShortcutsManager and inflates the footer that initBackButton wires
 * up, and onDestroy undoes both registrations. When SettingsFlags.needShowGuide() is true, a guide
 * dialog runs first and the tutorial entry stays hidden until it finishes.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts.customize

import android.animation.Animator
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import com.dalritro.pipi.wallpaper.theme.RequestShortcutPermissionDialog
import com.dalritro.pipi.wallpaper.theme.guide.CustomizeIconDialog
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BusEvent
import unnamed.DialogFactory
import unnamed.EventTracker
import unnamed.GuideManager
import unnamed.QuickIconView
import unnamed.SettingsFlags
import unnamed.StringCipher

class UserCustomizeQuickIconActivity : BaseActivity(), QuickIconView {

    /**
     * Every row shown comes from this adapter's data list, which createShortcuts reads and the
     * index callbacks edit in place; initWidgets also passes the activity to it through
     * setActivity.
     */
    private val adapter = CustomizeQuickIconAdapter(this@UserCustomizeQuickIconActivity)

    /**
     * Footer holding the add-app button; it is null until initWidgets inflates it, so every !!
     * read of it must happen after that.
     */
    private var loadMoreView: View? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_user_customize_quick_icon
    }

    override val isTitleEnabled: Boolean get() {
        return false
    }

    override fun onDestroy() {
        // Matches the EventBus and ShortcutsManager registrations made in initWidgets, and runs
        // before the base class tears down.
        EventBus.getDefault().unregister(this)
        ShortcutsManager.unregisterReceiver(this@UserCustomizeQuickIconActivity)
        super.onDestroy()
    }

    /**
     * Called on the main thread for each BusEvent posted between initWidgets and onDestroy; it
     * records a tracking event and reads nothing from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BusEvent) {
        EventTracker.track(
            StringCipher.decode(""),
            EventTracker.buildParams(
                StringCipher.decode(""),
                StringCipher.decode(""),
                StringCipher.decode(""),
                StringCipher.decode("")
            )
        )
    }

    override fun onStart() {
        super.onStart()
        // the third tracking parameter keeps its default value
        EventTracker.track(
            StringCipher.decode(""),
            EventTracker.buildParams(
                StringCipher.decode(""),
                StringCipher.decode(""),
                actionName = StringCipher.decode("")
            )
        )
    }

    override fun initBackButton() {
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { onCloseClick(this@UserCustomizeQuickIconActivity, it) }
        findViewById<TextView>(R.id.customizeQuickIconConfirm).setOnClickListener { onConfirmClick(this@UserCustomizeQuickIconActivity, it) }
        // loadMoreView is read with !!, so initWidgets must already have inflated the footer, or
        // this line throws NullPointerException.
        loadMoreView!!.findViewById<ImageView>(R.id.addAppIconView).setOnClickListener { onAddAppClick(this@UserCustomizeQuickIconActivity, it) }
        findViewById<TextView>(R.id.hintTextView).setOnClickListener { onPermissionClick(this@UserCustomizeQuickIconActivity, it) }
        findViewById<FrameLayout>(R.id.customizeQuickIconTutorial).setOnClickListener { onTutorialClick(this@UserCustomizeQuickIconActivity, it) }
    }

    /**
     * Builds one AppInfoBean per complete row and skips the rest. For example, three rows where
     * only the second has all five fields set give a one-item list. An empty result shows a toast
     * and nothing is enqueued.
     */
    private fun createShortcuts() {
        val apps = ArrayList<AppInfoBean>()
        adapter.data.forEach { bean ->
            if (isBeanComplete(bean)) {
                apps.add(AppInfoBean().apply {
                    // Each bean's themeId is read from the clock at the moment that bean is built.
                    themeId = System.currentTimeMillis()
                    // These !! cannot throw, because isBeanComplete has already rejected a null or
                    // empty name or package name.
                    label = bean.themeAppName!!
                    packageName = bean.appPackName!!
                    // The replacement bitmap is wrapped with this activity's resources so it can
                    // travel as a Drawable.
                    icon = BitmapDrawable(resources, bean.themeAppIcon)
                })
            }
        }
        if (apps.size < 1) {
            ToastUtils.showShort(StringCipher.decode(""))
        } else {
            ShortcutsManager.enqueueApps(apps)
        }
    }

    /**
     * True only when the package name, replacement name and original name are all non-empty and
     * both icons are non-null; TextUtils.isEmpty treats null and "" the same.
     */
    private fun isBeanComplete(bean: CustomizeQuickBean) = when {
        TextUtils.isEmpty(bean.appPackName) -> false
        TextUtils.isEmpty(bean.themeAppName) -> false
        TextUtils.isEmpty(bean.appName) -> false
        bean.themeAppIcon == null -> false
        bean.appIcon == null -> false
        else -> true
    }

    /**
     * Clears the row rather than deleting it, so the row count stays the same and the slot can be
     * filled again; an index outside the list throws.
     */
    override fun onItemRemoved(index: Int) {
        adapter.data[index].also {
            it.appPackName = null
            it.appIcon = null
            it.appName = StringCipher.decode("")
            it.beenSelected = false
            it.themeAppIcon = null
            it.themeAppName = StringCipher.decode("")
        }
        // Redraws every row instead of just the one changed.
        adapter.notifyDataSetChanged()
    }

    override fun initViews() {
        super.initViews()
        findViewById<RecyclerView>(R.id.customizeQuickIconRecyclerView).apply {
            layoutManager = LinearLayoutManager(this@UserCustomizeQuickIconActivity, LinearLayoutManager.VERTICAL, false)
            adapter = this@UserCustomizeQuickIconActivity.adapter
        }
        // Writes underlined text into the hint view on create(); the same view opens the
        // permission dialog when clicked.
        SpanUtils.with(findViewById<TextView>(R.id.hintTextView)).apply {
            append(StringCipher.decode(""))
            setUnderline()
        }.create()

        loadTutorial()
    }

    private fun loadTutorial() {
        if (SettingsFlags.needShowGuide()) {
            // The tutorial entry stays hidden while the guide dialog is showing; one of the two
            // branches below brings it back.
            findViewById<FrameLayout>(R.id.customizeQuickIconTutorial).visibility = View.GONE
            DialogFactory.DialogBuilder(this@UserCustomizeQuickIconActivity)
                .dismissOnTouchOutside(false)
                .asCustom(CustomizeIconDialog(this@UserCustomizeQuickIconActivity) { initialized ->
                    if (initialized) {
                        // If the dialog reports true, the end animation plays and the tutorial
                        // entry only reappears in onAnimationEnd; otherwise it reappears at once.
                        findViewById<LottieAnimationView>(R.id.guideEndAnimation).run {
                            visibility = View.VISIBLE
                            addAnimatorListener(object : Animator.AnimatorListener {
                                override fun onAnimationRepeat(animation: Animator?) {}
                                override fun onAnimationEnd(animation: Animator?) {
                                    findViewById<LottieAnimationView>(R.id.guideEndAnimation).visibility = View.GONE
                                    this@UserCustomizeQuickIconActivity.findViewById<FrameLayout>(R.id.customizeQuickIconTutorial).visibility = View.VISIBLE
                                }

                                override fun onAnimationCancel(animation: Animator?) {}
                                override fun onAnimationStart(animation: Animator?) {}
                            })
                            playAnimation()
                        }
                    } else {
                        findViewById<FrameLayout>(R.id.customizeQuickIconTutorial).visibility = View.VISIBLE
                    }
                })
                .show()
        }
    }

    /**
     * Adds rows. With zero or one existing row, the list is replaced by two new empty rows, so a
     * lone existing row is dropped. With two or more rows, one empty row is appended, so 3 rows
     * become 4.
     */
    override fun initData() {
        val tempList = ArrayList<CustomizeQuickBean>().apply { add(CustomizeQuickBean()) }
        if (adapter.data.size <= 1) {
            tempList.add(CustomizeQuickBean())
            adapter.setList(tempList)
        } else {
            adapter.addData(CustomizeQuickBean())
        }
    }

    override fun initWidgets() {
        super.initWidgets()
        EventBus.getDefault().register(this)
        ShortcutsManager.registerReceiver(this)

        // With a null parent, the layout_ attributes on the XML root are not applied when
        // inflating.
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.layout_user_customize_quick_icon_load_more, null)
        adapter.addFooterView(loadMoreView!!)
        adapter.setActivity(this@UserCustomizeQuickIconActivity)
    }

    /**
     * Copies only the fields of updateItem that are non-empty or non-null, so a partial update,
     * such as just a new themeAppIcon, keeps the row's other values; beenSelected is not copied.
     */
    override fun onItemUpdated(index: Int, updateItem: CustomizeQuickBean) {
        adapter.data[index].also {
            if (!TextUtils.isEmpty(updateItem.appPackName)) it.appPackName = updateItem.appPackName
            if (updateItem.themeAppIcon != null) it.themeAppIcon = updateItem.themeAppIcon
            if (!TextUtils.isEmpty(updateItem.themeAppName)) it.themeAppName = updateItem.themeAppName
            if (!TextUtils.isEmpty(updateItem.appName)) it.appName = updateItem.appName
            if (updateItem.appIcon != null) it.appIcon = updateItem.appIcon
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Each click handler receives the activity as a parameter, records a tracking event first, and
     * then carries out its action.
     */
    companion object {
        @JvmStatic
        private fun onCloseClick(activity: UserCustomizeQuickIconActivity, view: View) {
            activity.finish()
        }

        @JvmStatic
        private fun onConfirmClick(activity: UserCustomizeQuickIconActivity, view: View) {
            EventTracker.track(
                StringCipher.decode(""),
                EventTracker.buildParams(
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode("")
                )
            )
            // createShortcuts decides between enqueuing the rows and showing the toast.
            activity.createShortcuts()
        }

        @JvmStatic
        private fun onAddAppClick(activity: UserCustomizeQuickIconActivity, view: View) {
            EventTracker.track(
                StringCipher.decode(""),
                EventTracker.buildParams(
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode("")
                )
            )
            // Adding a row goes through initData, so its rule for one row or fewer applies here as
            // well.
            activity.initData()
        }

        @JvmStatic
        private fun onPermissionClick(activity: UserCustomizeQuickIconActivity, view: View) {
            EventTracker.track(
                StringCipher.decode(""),
                EventTracker.buildParams(
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode("")
                )
            )
            // Shows RequestShortcutPermissionDialog through the same DialogFactory builder used
            // for the guide.
            DialogFactory.DialogBuilder(activity)
                .asCustom(RequestShortcutPermissionDialog(activity))
                .show()
        }

        @JvmStatic
        private fun onTutorialClick(activity: UserCustomizeQuickIconActivity, view: View) {
            EventTracker.track(
                StringCipher.decode(""),
                EventTracker.buildParams(
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode("")
                )
            )
            // Opens the tutorial through GuideManager, passing true as its second argument.
            GuideManager.openTutorial(activity, true)
        }
    }
}
