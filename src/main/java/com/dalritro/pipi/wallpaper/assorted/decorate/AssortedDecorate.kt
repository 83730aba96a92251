/*
 * Applies a chosen wallpaper only once both the draw-over-other-apps and the accessibility
 * permission are present. decorate is the entry point: with both granted it calls setWallpaper at
 * once; otherwise it shows PermissionForDecorateViewDialog and passes setWallpaper as the
 * callback, which that dialog runs on dismissal only if both grants hold by then. setWallpaper
 * writes preference flags, applies the item and ends with a success dialog.
 */
package com.dalritro.pipi.wallpaper.assorted.decorate

import android.app.Activity
import android.content.Context
import android.os.Build

import com.blankj.utilcode.util.PermissionUtils
import com.dalritro.pipi.wallpaper.assorted.AssortedSettingSuccessfulDialog
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import unnamed.AppPrefs
import unnamed.DialogFactory
import unnamed.StringCipher

class AssortedDecorate(val context: Activity) {

    companion object {
        /**
         * Below API 23 (Android M) drawing overlays needs no runtime grant, so this reports true
         * there.
         */
        private fun hasOverlayPermission(): Boolean {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionUtils.isGrantedDrawOverlays()
            } else {
                true
            }
        }

        // Both the overlay and the accessibility permission are needed
        fun canDecorate(context: Context): Boolean {
            return hasOverlayPermission() && AppPrefs.isAccessibilityGranted(context)
        }
    }

    private fun showSuccessDialog() {
        // Not cancelable, so back presses and outside taps do not close the success dialog.
        DialogFactory.DialogBuilder(context)
            .setCancelable(false)
            .setCustomView(
                AssortedSettingSuccessfulDialog(
                    context,
                    StringCipher.decrypt("")
                )
            )
            .show()
    }

    private fun setWallpaper(item: WallPaperBean) {
        // The three preference writes run before applyWallpaper; 100 is the alpha value stored.
        val prefs = AppPrefs
        prefs.setFloatEnabled(true)
        prefs.setAccessibleEnabled(true)
        prefs.setWallpaperAlpha(100)
        prefs.applyWallpaper(context, item)
        showSuccessDialog()
    }

    fun decorate(item: WallPaperBean?) {
        // A null item returns at once, with no dialog and no preference change.
        item ?: return
        if (canDecorate(context.applicationContext)) {
            setWallpaper(item)
        } else {
            // The lambda captures item; the dialog calls it only from its dismissal path and only
            // if canDecorate is then true, so closing it without both grants applies nothing.
            DialogFactory.DialogBuilder(context)
                .setCustomView(
                    PermissionForDecorateViewDialog(context) {
                        setWallpaper(item)
                    }
                )
                .show()
        }
    }
}
