/*
 * Activity screen that walks the user through granting two permissions, accessibility and drawing
 * over other apps, with one card per permission. Each onStart restyles both cards from the current
 * grant state and closes the screen once both are granted. Tapping a card's button starts the
 * request only while that permission is still missing. Pressing back on the listed ROMs while a
 * permission is missing opens a retention dialog instead of leaving. The combined grant state is
 * written to AppPrefs when the activity is destroyed.
 */
package com.dalritro.pipi.wallpaper.decorate

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.LinkType
import com.dalritro.pipi.wallpaper.base.VoiceHintHelper
import com.dalritro.pipi.wallpaper.base.constants.Tag

import unnamed.AdLifecycleTracker
import unnamed.AppPrefs
import unnamed.Callback2
import unnamed.DialogFactory
import unnamed.EventTracker
import unnamed.GuideManager
import unnamed.LinkOpener
import unnamed.StringCipher

class PermissionForDecorateViewActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_permission_for_decorate_view
    }

    /**
     * Binds all five click targets, not only back. Each handler is a companion function that takes
     * the activity explicitly. Only the back row uses a safe call, so a layout without it is
     * tolerated, while a missing tvFloat, tvAccessible, tvQQGroup or tvCourse throws when binding.
     */
    override fun initBackButton() {

        findViewById<LinearLayout>(R.id.llBackTitle)?.setOnClickListener { onBackClick(this, it) }
        findViewById<TextView>(R.id.tvFloat).setOnClickListener { onFloatClick(this, it) }
        findViewById<TextView>(R.id.tvAccessible).setOnClickListener { onAccessibilityClick(this, it) }
        findViewById<TextView>(R.id.tvQQGroup).setOnClickListener { onQqGroupClick(this, it) }
        findViewById<TextView>(R.id.tvCourse).setOnClickListener { openCourseActivity(this, it) }
    }


    /**
     * Sends hardware back through the same rule as the title back row, so both paths show the same
     * retention dialog.
     */
    override fun onBackPressed() = handleBack()

    /**
     * Checks both permissions again at teardown, so the stored flag matches the final state and is
     * cleared if either permission was revoked.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isAllGranted()) {
            AppPrefs.markAllGranted()
        } else {
            AppPrefs.resetGrantedState()
        }
    }

    /**
     * Runs each time the activity becomes visible again, including on return from a system
     * settings screen, so the cards track grants made elsewhere.
     */
    override fun onStart() {
        super.onStart()
        EventTracker.track(
            StringCipher.decrypt(""),
            EventTracker.buildEvent(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                state = StringCipher.decrypt("")
            ))
        // Both refreshes run into separate vals before the test; writing them inside && would skip
        // refreshFloatItem whenever accessibility is off and leave the float card stale.
        val accessibleEnable: Boolean = refreshAccessibleItem()
        val floatEnable: Boolean = refreshFloatItem()
        // Closes only when both checks return true. With one permission granted, the screen stays
        // open showing one granted card and one request card.
        if (accessibleEnable && floatEnable) {
            finish()
        }
    }

    /**
     * Sets the initial card texts. Whenever refreshAccessibleItem and refreshFloatItem run, they
     * replace the tv22 and tv32 text.
     */
    override fun initViews() {
        super.initViews()
        findViewById<TextView>(R.id.tv22).text =
            StringCipher.decrypt("") + StringUtils.getString(R.string.app_name) + StringCipher.decrypt("")

        findViewById<TextView>(R.id.tv32).text =
            StringCipher.decrypt("") + StringUtils.getString(R.string.app_name) + StringCipher.decrypt("")
        findViewById<TextView>(R.id.tvTitle).text = StringCipher.decrypt("")
    }

    /**
     * Shows the dialog only when both conditions hold. For example, on a Xiaomi device with
     * overlay granted but accessibility off, back opens the dialog. On any other ROM, or once both
     * permissions are granted, it falls through to the default back behaviour.
     */
    fun handleBack() {
        if (isSpecialRom() && !isAllGranted()) {
            showRetainDialog()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Logs the ROM name, then matches the Huawei, Oppo, Vivo and Xiaomi helpers plus one extra ROM
     * name compared by exact string equality.
     */
    fun isSpecialRom(): Boolean {
        Tag.log(StringCipher.decrypt("") + RomUtils.getRomInfo().name)
        return RomUtils.isHuawei()
                || StringCipher.decrypt("") == RomUtils.getRomInfo().name
                || RomUtils.isOppo()
                || RomUtils.isVivo()
                || RomUtils.isXiaomi()
    }

    /**
     * Checks overlay first; because && short-circuits, AppPrefs is not consulted when overlay is
     * missing.
     */
    fun isAllGranted() = hasOverlayPermission() && AppPrefs.isAccessibilityEnabled(this)

    /**
     * The dialog reports user choices through Callback2. BACK closes the activity, COURSE opens
     * the guide, and any other event type does nothing here.
     */
    private fun showRetainDialog() {
        val dialog = DialogFactory.DialogBuilder(this)
            .setContent(
                RetainUser4DecoratePermissionDialog(
                    this,
                    object : Callback2<RetainUser4DecoratePermissionDialog.EventType> {
                        override fun call(eventType: RetainUser4DecoratePermissionDialog.EventType) {
                            when (eventType) {
                                RetainUser4DecoratePermissionDialog.EventType.BACK -> finish()
                                RetainUser4DecoratePermissionDialog.EventType.COURSE -> showCoursePopup()
                                else -> {}
                            }
                        }
                    }
                )
            )
        dialog.show()
    }

    /**
     * Click handlers live here and reach the activity through their parameter; the view argument
     * is unused by every handler.
     */
    companion object {
        private fun onBackClick(activity: PermissionForDecorateViewActivity, view: View) {
            EventTracker.track(
                StringCipher.decrypt(""),
                EventTracker.buildEvent(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("")
                ))
            activity.handleBack()
        }

        /**
         * Opens the course screen directly, unlike the dialog's COURSE event, which goes through
         * GuideManager.
         */
        private fun openCourseActivity(activity: PermissionForDecorateViewActivity, view: View) {
            activity.startActivity(Intent(activity, Course4DecorateAct::class.java))
        }

        /**
         * Records the tap, then acts only when accessibility is still off. A granted card is also
         * made non-clickable, so this check is a second guard.
         */
        private fun onAccessibilityClick(activity: PermissionForDecorateViewActivity, view: View) {
            EventTracker.track(
                StringCipher.decrypt(""),
                EventTracker.buildEvent(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("")
                ))
            val appPrefs = AppPrefs
            if (!appPrefs.isAccessibilityEnabled(activity)) {
                // Runs before the voice hint and the request, so all three happen in this order on
                // every ungranted tap.
                AdLifecycleTracker.setResumeFromAd()
                VoiceHintHelper.playHint(activity, VoiceHintHelper.SceneType.ACCESSIBILITY)
                appPrefs.markAccessibilityRequested(activity)
            }
        }

        private fun onQqGroupClick(activity: PermissionForDecorateViewActivity, view: View) {
            LinkOpener.openLink(activity, LinkType.QQ_GROUP)
        }

        /**
         * Same pattern as the accessibility handler, but asks for overlay permission through
         * PermissionUtils.
         */
        private fun onFloatClick(activity: PermissionForDecorateViewActivity, view: View) {
            EventTracker.track(
                StringCipher.decrypt(""),
                EventTracker.buildEvent(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("")
                ))
            if (!activity.hasOverlayPermission()) {
                AdLifecycleTracker.setResumeFromAd()
                VoiceHintHelper.playHint(activity, VoiceHintHelper.SceneType.FLOAT)
                PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                    // Left empty because onStart restyles the card when this activity is shown
                    // again after the system prompt.
                    override fun onGranted() {}
                    override fun onDenied() {
                        // Only denial gives direct feedback, as a short toast.
                        ToastUtils.showShort(StringCipher.decrypt(""))
                    }
                })
            }
        }
    }

    /**
     * 刷新无障碍权限卡片（文字+图标+背景），返回是否已授予
     */
    private fun refreshAccessibleItem(): Boolean {

        // Granted branch: white background, dark icon, check image in place of button text, button
        // disabled, and a tracking event. Returns true so onStart can decide whether to close.
        return if (AppPrefs.isAccessibilityEnabled(this)) {
            findViewById<ConstraintLayout>(R.id.clAccessible).setBackgroundResource(R.drawable.bg_white_c16)
            findViewById<ImageView>(R.id.img21).setImageResource(R.mipmap.ic_permission_decorate_accessible_black)
            findViewById<TextView>(R.id.tv21).setTextColor(Color.parseColor(StringCipher.decrypt("")))
            findViewById<TextView>(R.id.tv22).setTextColor(Color.parseColor(StringCipher.decrypt("")))
            findViewById<TextView>(R.id.tv22).text = StringCipher.decrypt("")
            findViewById<TextView>(R.id.tvAccessible).setBackgroundResource(R.mipmap.ic_permission_decorate_grant)
            findViewById<TextView>(R.id.tvAccessible).text = ""
            findViewById<TextView>(R.id.tvAccessible).isClickable = false
            EventTracker.track(
                StringCipher.decrypt(""),
                EventTracker.buildEvent(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("")
                ))
            true
        } else {
            // Ungranted branch: restores the highlighted style and builds tv22's text as a prefix,
            // the app name and a suffix.
            findViewById<ConstraintLayout>(R.id.clAccessible).setBackgroundResource(R.drawable.bg_5687ff_c16)
            findViewById<ImageView>(R.id.img21).setImageResource(R.mipmap.ic_permission_decorate_accessible)
            findViewById<TextView>(R.id.tv21).setTextColor(Color.parseColor(StringCipher.decrypt("")))
            findViewById<TextView>(R.id.tv22).setTextColor(Color.parseColor(StringCipher.decrypt("")))
            // In SpanUtils, setForegroundColor styles the most recently appended piece, so only
            // the app name segment gets the colour.
            val spu: SpannableStringBuilder =
                SpanUtils.with(findViewById<TextView>(R.id.tv2)).append(StringCipher.decrypt("")).append("" + resources.getString(
                    R.string.app_name
                ) + "")
                    .setForegroundColor(Color.parseColor(StringCipher.decrypt(""))).append(
                        StringCipher.decrypt("")
                    ).create()
            findViewById<TextView>(R.id.tv22).text = spu
            findViewById<TextView>(R.id.tvAccessible).setBackgroundResource(R.drawable.bg_white_c16)
            findViewById<TextView>(R.id.tvAccessible).text = StringCipher.decrypt("")
            // Makes the button clickable again, so a permission revoked while away can be
            // requested again.
            findViewById<TextView>(R.id.tvAccessible).isClickable = true
            false
        }
    }

    /**
     * 判断悬浮窗权限是否已授予。
     */
    private fun hasOverlayPermission() =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.isGrantedDrawOverlays()

    /**
     * 刷新悬浮窗权限卡片，返回是否已授予
     */
    private fun refreshFloatItem(): Boolean {

        // Mirrors refreshAccessibleItem for the overlay card: clFloat, img31, tv31, tv32 and
        // tvFloat take the same granted or ungranted styling, and the granted branch also records
        // an event.
        return if (hasOverlayPermission()) {
            findViewById<ConstraintLayout>(R.id.clFloat).setBackgroundResource(R.drawable.bg_white_c16)
            findViewById<ImageView>(R.id.img31).setImageResource(R.mipmap.ic_permission_decorate_float_black)
            findViewById<TextView>(R.id.tv31).setTextColor(Color.parseColor(StringCipher.decrypt("")))
            findViewById<TextView>(R.id.tv32).setTextColor(Color.parseColor(StringCipher.decrypt("")))
            findViewById<TextView>(R.id.tv32).text = StringCipher.decrypt("")
            findViewById<TextView>(R.id.tvFloat).setBackgroundResource(R.mipmap.ic_permission_decorate_grant)
            findViewById<TextView>(R.id.tvFloat).text = ""
            findViewById<TextView>(R.id.tvFloat).isClickable = false
            EventTracker.track(
                StringCipher.decrypt(""),
                EventTracker.buildEvent(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("")
                ))
            true
        } else {
            findViewById<ConstraintLayout>(R.id.clFloat).setBackgroundResource(R.drawable.bg_5687ff_c16)
            findViewById<ImageView>(R.id.img31).setImageResource(R.mipmap.ic_permission_decorate_float)
            findViewById<TextView>(R.id.tv31).setTextColor(Color.parseColor(StringCipher.decrypt("")))
            findViewById<TextView>(R.id.tv32).setTextColor(Color.parseColor(StringCipher.decrypt("")))
            // The colour again applies only to the app name segment between the two decrypted
            // pieces.
            val spf: SpannableStringBuilder = SpanUtils.with(findViewById<TextView>(R.id.tv2))
                .append(StringCipher.decrypt(""))
                .append(resources.getString(R.string.app_name))
                .setForegroundColor(Color.parseColor(StringCipher.decrypt("")))
                .append(StringCipher.decrypt(""))
                .create()
            findViewById<TextView>(R.id.tv32).text = spf
            findViewById<TextView>(R.id.tvFloat).setBackgroundResource(R.drawable.bg_white_c16)
            findViewById<TextView>(R.id.tvFloat).text = StringCipher.decrypt("")
            findViewById<TextView>(R.id.tvFloat).isClickable = true
            false
        }

    }

    /**
     * Reached only from the retention dialog's COURSE event.
     */
    private fun showCoursePopup() {
        GuideManager.showGuide(this)
    }


}
