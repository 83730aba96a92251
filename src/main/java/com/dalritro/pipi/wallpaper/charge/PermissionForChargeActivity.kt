/*
 * Shows a screen with three settings the user can turn on: overlay drawing (type 0), and two items
 * reached through the app's system details page (types 1 and 2, saved as the lock and pop flags of
 * ChargeManager's config). The overlay button gets its result from a PermissionUtils callback.
 * Buttons 1 and 2 record their type in pendingPermission, and when the activity starts again,
 * onStart asks through CheckPermissionDialog whether the user turned the setting on. Each grant
 * goes through markGranted, which swaps the button for a check mark and saves the config.
 * onDestroy notifies ChargeManager's listener only when all three are in place, and then clears
 * it.
 */
package com.dalritro.pipi.wallpaper.charge

import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.detail.elment.CheckPermissionDialog
import unnamed.AdLifecycleTracker
import unnamed.DialogFactory
import unnamed.EventTracker
import unnamed.StringCipher

class PermissionForChargeActivity : BaseActivity() {

    /**
     * -1 means nothing is pending, and 1 and 2 match the type codes of markGranted.
     */
    var pendingPermission = -1
    override fun getLayoutId(): Int = R.layout.activity_permission_for_charge

    override fun initBackButton() {
        super.initBackButton()
        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tvOpenFloatPermission).setOnClickListener {
            // Reset to -1 because this result arrives through the callback below, not through the
            // dialog in onStart.
            pendingPermission = -1
            // Below API 23 nothing happens here, but initViews already marks type 0 granted there
            // and hides this button.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Called before each jump to a system screen, just as the app leaves the
                // foreground.
                AdLifecycleTracker.setResumeFromAd()
                PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        EventTracker.track(
                            StringCipher.decrypt(""), EventTracker.createEvent(
                                StringCipher.decrypt(""),
                                StringCipher.decrypt(""),
                                StringCipher.decrypt(""),
                                StringCipher.decrypt("")
                            )
                        )
                        // Only a grant marks type 0. A denial leaves the button visible so the
                        // user can try again.
                        markGranted(0)
                    }

                    override fun onDenied() {
                        ToastUtils.showShort(StringCipher.decrypt(""))
                    }

                })
            }
        }

        findViewById<TextView>(R.id.tvOpenLockShow).setOnClickListener {
            // This button and the next open the same app details page. Only the pending code tells
            // onStart which setting the user went to change.
            pendingPermission = 1
            AdLifecycleTracker.setResumeFromAd()
            PermissionUtils.launchAppDetailsSettings()
        }

        findViewById<TextView>(R.id.tvOpenPop).setOnClickListener {
            pendingPermission = 2
            AdLifecycleTracker.setResumeFromAd()
            PermissionUtils.launchAppDetailsSettings()
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        // Below M the listener is never notified here. On M and later, the overlay permission and
        // both saved flags must all be set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val cache = ChargeManager.loadConfig()
            if (PermissionUtils.isGrantedDrawOverlays() && cache.isPopOpen() && cache.isLockOpen()) {
                ChargeManager.getListener()?.onStateChanged()
            }
        }
        // Cleared in every case, whether or not it was notified.
        ChargeManager.setListener(null)
    }

    override fun onStart() {
        super.onStart()
        // -1 covers the first start and any return from the overlay flow, so the dialog appears
        // only after a trip to the app details page.
        if (pendingPermission == -1) {
            return
        }
        // The dialog gets pendingPermission as its type and passes it back as type in onChoice.
        DialogFactory.DialogBuilder(this).setDialog(
            CheckPermissionDialog(this, pendingPermission).withCallBack(object :
                CheckPermissionDialog.PermissionCallBack {
                override fun onChoice(type: Int, choice: Int) {
                    // Only choice 1 counts as confirmation. Any other answer leaves the item
                    // unmarked, so the user can press its button again.
                    if (choice != 1) {
                        return
                    }

                    when (type) {
                        1 -> {
                            EventTracker.track(
                                StringCipher.decrypt(""),
                                EventTracker.createEvent(
                                    StringCipher.decrypt(""),
                                    StringCipher.decrypt(""),
                                    StringCipher.decrypt(""),
                                    StringCipher.decrypt("")
                                )
                            )
                        }

                        2 -> {
                            EventTracker.track(
                                StringCipher.decrypt(""),
                                EventTracker.createEvent(
                                    StringCipher.decrypt(""),
                                    StringCipher.decrypt(""),
                                    StringCipher.decrypt(""),
                                    StringCipher.decrypt("")
                                )
                            )
                        }
                    }
                    markGranted(type)
                }
            })
        ).show()
        // Cleared right after showing, so a later onStart with no new button press shows no
        // dialog.
        pendingPermission = -1
    }

    /**
     * Restores the check marks for settings already granted when the screen opens. Each
     * markGranted call also saves the config again.
     */
    override fun initViews() {
        super.initViews()
        val cache = ChargeManager.loadConfig()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.isGrantedDrawOverlays()) {
            markGranted(0)
        }
        if (cache.isLockOpen()) {
            markGranted(1)
        }
        if (cache.isPopOpen()) {
            markGranted(2)
        }

    }

    /**
     * Each call loads a fresh config, sets only the flag for its type and saves it. Type 0 sets no
     * stored flag, because the overlay permission is read from the system. Any other type still
     * saves the unchanged config.
     */
    fun markGranted(type: Int) {
        val cache = ChargeManager.loadConfig()
        when (type) {
            0 -> {
                findViewById<TextView>(R.id.tvOpenFloatPermission).visibility = View.GONE
                findViewById<ImageView>(R.id.imgOpenFloatOk).visibility = View.VISIBLE
            }

            1 -> {
                findViewById<TextView>(R.id.tvOpenLockShow).visibility = View.GONE
                findViewById<ImageView>(R.id.imgOpenLockOk).visibility = View.VISIBLE
                cache.setLockOpen(true)
            }

            2 -> {
                findViewById<TextView>(R.id.tvOpenPop).visibility = View.GONE
                findViewById<ImageView>(R.id.imgOpenPopOk).visibility = View.VISIBLE
                cache.setPopOpen(true)
            }
        }
        ChargeManager.saveConfig(cache)
    }

    /**
     * Sends one tracking event each time the widgets are set up.
     */
    override fun initWidgets() {
        super.initWidgets()
        EventTracker.track(
            StringCipher.decrypt(""), EventTracker.createEvent(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                attrs = StringCipher.decrypt("")
            )
        )
    }

}
