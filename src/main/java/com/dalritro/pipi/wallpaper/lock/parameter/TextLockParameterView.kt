/*
 * Builds the settings panel for the text lock feature: it inflates a fixed layout, labels each
 * row, restores checkbox and hint state from TextLockManager, then wires each row to a handler.
 * Each row handler first reports an event through trackEvent, then toggles a TextLockManager
 * setting, opens a dialog whose callback saves the choice, or sends the user to a system
 * permission screen. Child views are reached through findCachedView, which memoizes lookups in
 * viewCache, shared by all methods. The host can attach a close action with setCloseEvent and call
 * updatePermissionHints to refresh the accessibility and overlay status text.
 */
package com.dalritro.pipi.wallpaper.lock.parameter

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import com.dalritro.pipi.wallpaper.lock.TextLockResetAct
import com.dalritro.pipi.wallpaper.lock.dialog.TextLockSelectAppDialog
import unnamed.AppPrefs
import unnamed.DialogFactory
import unnamed.EventTracker
import unnamed.StringCipher

@SuppressLint("ViewConstructor")
class TextLockParameterView : RelativeLayout {

    /**
     * Maps a view id to the child found for it; filled lazily by findCachedView and emptied only
     * by clearViewCache.
     */
    val viewCache = mutableMapOf<Int, View>()

    /**
     * Set from the constructor's context, so the panel expects to be created with an Activity as
     * its context.
     */
    private var activity: Activity? = null

    /**
     * The one- and two-argument constructors delegate to the three-argument one, so every
     * construction path except the four-argument one runs the same setup there.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Order matters: initTitles inflates the layout that the later lookups depend on, and
        // initSwitchStates runs before initViewEvent so restoring checked states does not fire the
        // change listeners, which would report events and call enable or disable again.
        activity = context as Activity
        initTitles()
        initSwitchStates()
        initViewEvent()
    }

    /**
     * Performs the same setup as the three-argument constructor, for callers that also pass a
     * style resource.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        activity = context as Activity
        initTitles()
        initSwitchStates()
        initViewEvent()
    }

    /**
     * Inflates the layout into this view, then sets the title text of each row, plus an
     * explanation line on the two permission rows; every lookup uses !!, so a row missing from the
     * layout throws here.
     */
    private fun initTitles() {
        LayoutInflater.from(context).inflate(R.layout.layout_text_lock_parameter, this)
        findCachedView<View>(R.id.screenLockSwitch)!!.findViewById<TextView>(R.id.title)!!.text = StringCipher.decode("")
        findCachedView<View>(R.id.appLockSwitch)!!.findViewById<TextView>(R.id.title)!!.text =
            StringCipher.decode("")
        findCachedView<View>(R.id.selectApp)!!.findViewById<TextView>(R.id.title)!!.text = StringCipher.decode("")
        findCachedView<View>(R.id.lockSoundSwitch)!!.findViewById<TextView>(R.id.title)!!.text =
            StringCipher.decode("")
        findCachedView<View>(R.id.unlockSetting)!!.findViewById<TextView>(R.id.title)!!.text =
            StringCipher.decode("")
        findCachedView<View>(R.id.exemptDisturbTime)!!.findViewById<TextView>(R.id.title)!!.text =
            StringCipher.decode("")
        findCachedView<View>(R.id.appUsePermission)!!.findViewById<TextView>(R.id.title)!!.text =
            StringCipher.decode("")
        findCachedView<View>(R.id.appUsePermission)!!.findViewById<TextView>(R.id.titleExplain)!!.text =
            StringCipher.decode("")
        findCachedView<View>(R.id.windowPermission)!!.findViewById<TextView>(R.id.title)!!.text =
            StringCipher.decode("")
        findCachedView<View>(R.id.windowPermission)!!.findViewById<TextView>(R.id.titleExplain)!!.text =
            StringCipher.decode("")
    }

    /**
     * Restores the current saved state into the UI without going through any listener, since none
     * are attached yet.
     */
    private fun initSwitchStates() {
        //恢复设置里的开关
        findCachedView<View>(R.id.appLockSwitch)!!.findViewById<CheckBox>(R.id.checkBox)!!
            .isChecked = TextLockManager.isTextLockEnabled()
        //免打扰时间
        val exemptTime = TextLockManager.getSavedText()
        // Shows the text stored by the exempt disturb dialog, so the hint survives recreation of
        // the panel.
        findCachedView<View>(R.id.exemptDisturbTime)!!.findViewById<TextView>(R.id.hint)!!.text = exemptTime
        findCachedView<View>(R.id.lockSoundSwitch)!!.findViewById<CheckBox>(R.id.checkBox)!!
            .isChecked = TextLockManager.isGuideShown()

        // Permission rows are refreshed here too, so the first display reflects current system
        // state.
        updatePermissionHints()
    }

    /**
     * Attaches one handler per row; the two checkboxes react to state changes, while the other
     * rows react to clicks on the whole row view.
     */
    private fun initViewEvent() {
        findCachedView<View>(R.id.appLockSwitch)!!.findViewById<CheckBox>(R.id.checkBox)!!
            .setOnCheckedChangeListener { buttonView, isChecked ->
                onAppLockChanged(buttonView, isChecked)
            }
        findCachedView<View>(R.id.selectApp)!!.setOnClickListener {
            showSelectAppDialog()
        }

        findCachedView<View>(R.id.lockSoundSwitch)!!.findViewById<CheckBox>(R.id.checkBox)!!
            .setOnCheckedChangeListener { buttonView, isChecked ->
                onLockSoundChanged(buttonView, isChecked)
            }
        findCachedView<View>(R.id.appUsePermission)!!.setOnClickListener {
            onAppUsePermissionClick(it)
        }
        findCachedView<View>(R.id.windowPermission)!!.setOnClickListener {
            requestOverlayPermission(it)
        }
        findCachedView<View>(R.id.unlockSetting)!!.setOnClickListener {
            onUnlockSettingClick(it)
        }
        findCachedView<View>(R.id.exemptDisturbTime)!!.setOnClickListener {
            showExemptDisturbDialog(it)
        }
    }

    private fun onAppLockChanged(view: CompoundButton, isChecked: Boolean) {
        trackEvent(StringCipher.decode(""))
        if (isChecked) {
            TextLockManager.enableTextLock()
        } else {
            TextLockManager.disableTextLock()
        }
    }

    /**
     * Opens a dialog that cannot be dismissed by back or outside touch, so it closes only through
     * its own controls.
     */
    private fun showSelectAppDialog() {
        trackEvent(StringCipher.decode(""))
        val currentActivity = activity ?: ActivityUtils.getTopActivity()
        DialogFactory.DialogBuilder(context)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setContent(TextLockSelectAppDialog(
                currentActivity
                , PageTag.LOCK_SETTING_PARAMETER
            ) {
                // Receives the dialog's selection and stores it as the locked package set.
                TextLockManager.saveLockedPackages(it)
            })
            .show()
    }

    /**
     * Mirrors the checkbox into TextLockManager's guide-shown flag: checked sets it, unchecked
     * resets it.
     */
    private fun onLockSoundChanged(view: CompoundButton, isChecked: Boolean) {
        trackEvent(StringCipher.decode(""))
        if (isChecked) {
            TextLockManager.setGuideShown()
        } else {
            TextLockManager.resetGuideShown()
        }
    }

    /**
     * Opens accessibility settings only when the service is not yet enabled; once enabled, a click
     * only reports the event.
     */
    private fun onAppUsePermissionClick(view: View) {
        trackEvent(StringCipher.decode(""))
        if (!TextLockManager.isAccessibilityEnabled(context)) {
            AppPrefs.openAccessibilitySettings(context)
        }
    }

    /**
     * The reset screen opens only when TextLockManager reports permission granted; otherwise a
     * short toast is shown instead.
     */
    private fun onUnlockSettingClick(view: View) {
        trackEvent(StringCipher.decode(""))
        if (TextLockManager.isPermissionGranted()) {
            TextLockResetAct.start(context)
        } else {
            ToastUtils.showShort(StringCipher.decode(""))
        }
    }

    private fun requestOverlayPermission(view: View) {
        trackEvent(StringCipher.decode(""))
        // Already granted means nothing more to do, so no request is made.
        if (TextLockManager.hasOverlayPermission()) return
        PermissionUtils.requestDrawOverlays(
            object : PermissionUtils.SimpleCallback {
                // The callbacks do not refresh the row hints; updatePermissionHints has to be
                // called separately for the panel to show the new state.
                override fun onGranted() {
                    //权限申请成功回调
                }

                override fun onDenied() {
                    //权限申请失败回调
                    ToastUtils.showShort(StringCipher.decode(""))
                }
            }
        )
    }

    /**
     * On selection the callback updates three things together: the hint text, the minimum interval
     * from the item's time, and the saved text that initSwitchStates reads back later.
     */
    private fun showExemptDisturbDialog(view: View) {
        trackEvent(StringCipher.decode(""))
        val currentActivity = activity ?: ActivityUtils.getTopActivity()
        DialogFactory.DialogBuilder(context)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setContent(TextLockExemptDisturbTimeDialog(currentActivity) {
                findCachedView<View>(R.id.exemptDisturbTime)!!.findViewById<TextView>(R.id.hint)!!.text =
                    "${it.enumName}"
                TextLockManager.setMinIntervalMillis(it.time)
                TextLockManager.setSavedText(it.enumName)
            })
            .show()
    }

    /**
     * Only one click listener is kept per view, so a later call replaces the earlier close action;
     * if the layout has no close view, nothing is attached.
     */
    fun setCloseEvent(listeners: (() -> Unit)) {
        this.findCachedView<ImageView>(R.id.close)?.setOnClickListener {
            listeners.invoke()
        }
    }

    /**
     * Public so the host can call it again, for example after the user returns from a settings
     * screen; each call re-reads both permission states and sets the hint color and text for each
     * row.
     */
    @SuppressLint("SetTextI18n")
    fun updatePermissionHints() {
        if (TextLockManager.isAccessibilityEnabled(context)) {
            findCachedView<View>(R.id.appUsePermission)?.findViewById<TextView>(R.id.hint)
                ?.setTextColor(Color.parseColor(StringCipher.decode("")))
            findCachedView<View>(R.id.appUsePermission)?.findViewById<TextView>(R.id.hint)?.text =
                StringCipher.decode("")
        } else {
            findCachedView<View>(R.id.appUsePermission)?.findViewById<TextView>(R.id.hint)
                ?.setTextColor(Color.parseColor(StringCipher.decode("")))
            findCachedView<View>(R.id.appUsePermission)?.findViewById<TextView>(R.id.hint)?.text =
                StringCipher.decode("")
        }
        if (TextLockManager.hasOverlayPermission()) {
            findCachedView<View>(R.id.windowPermission)?.findViewById<TextView>(R.id.hint)
                ?.setTextColor(Color.parseColor(StringCipher.decode("")))
            findCachedView<View>(R.id.windowPermission)?.findViewById<TextView>(R.id.hint)?.text =
                StringCipher.decode("")
        } else {
            findCachedView<View>(R.id.windowPermission)?.findViewById<TextView>(R.id.hint)
                ?.setTextColor(Color.parseColor(StringCipher.decode("")))
            findCachedView<View>(R.id.windowPermission)?.findViewById<TextView>(R.id.hint)?.text =
                StringCipher.decode("")
        }
        // Passes the action explicitly, unlike the row handlers, which rely on the default action.
        trackEvent("", StringCipher.decode(""))
    }

    /**
     * Every report uses the same fixed event name and first two parameters, so only event and
     * action vary between calls.
     */
    private fun trackEvent(event: String, action: String = StringCipher.decode("")) {
        EventTracker.report(
            StringCipher.decode(""),
            EventTracker.buildParams(StringCipher.decode(""), StringCipher.decode(""), "$event", "$action")
        )
    }

    // Looks up a child view by id and keeps it cached for later lookups
    fun <T : View> findCachedView(id: Int): T? {
        // getOrPut stores a view only when it was found; the non-local return null skips the
        // insert, so a missing id is looked up again on every call.
        return viewCache.getOrPut(id) {
            // The cast to T is unchecked, so asking for the wrong view type fails only where the
            // result is used.
            findViewById(id) ?: return null
        } as T?
    }

    /**
     * After clearing, later lookups fall back to findViewById and repopulate the cache.
     */
    fun clearViewCache() {
        viewCache.clear()
    }

}
