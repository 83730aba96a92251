/*
 * Reads an int request code from the incoming intent and logs it. When the code matches the PUSH,
 * QUICK_ENTRY, WEEK or ICON entry of AddWidgetRequestCode, it records an event carrying that
 * entry's des. Any other code is only logged.
 */
package com.dalritro.pipi.wallpaper.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.EventTracker
import unnamed.StringCipher

class AddWidgetReceiver : BroadcastReceiver() {
    companion object {
        @JvmField
        val EXTRA_REQUEST_CODE = StringCipher.decrypt("")
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent gives a null code, which is logged and skipped by every branch. A missing
        // extra gives 0, which is reported only if one of the four entries uses 0.
        val requestCode = intent?.getIntExtra(EXTRA_REQUEST_CODE, 0)
        Tag.log(StringCipher.decrypt("") + requestCode)
        // The branches are checked in order, so if two entries ever shared a code, the earlier one
        // would win.
        if (requestCode != null && requestCode == AddWidgetRequestCode.PUSH.code) {
            reportRequestCode(AddWidgetRequestCode.PUSH)
        } else if (requestCode != null && requestCode == AddWidgetRequestCode.QUICK_ENTRY.code) {
            reportRequestCode(AddWidgetRequestCode.QUICK_ENTRY)
        } else if (requestCode != null && requestCode == AddWidgetRequestCode.WEEK.code) {
            reportRequestCode(AddWidgetRequestCode.WEEK)
        } else if (requestCode != null && requestCode == AddWidgetRequestCode.ICON.code) {
            reportRequestCode(AddWidgetRequestCode.ICON)
        }
    }

    private fun reportRequestCode(code:AddWidgetRequestCode){
        EventTracker.track(
            StringCipher.decrypt(""), EventTracker.createEvent(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                code.des
            )
        )
    }
}
