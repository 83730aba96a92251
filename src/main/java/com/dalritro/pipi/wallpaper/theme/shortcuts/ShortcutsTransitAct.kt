/*
 * Trampoline activity opened by shortcuts pinned on Android O and later. It reads a package and
 * activity name from the intent, starts that activity with no transition, and finishes itself. The
 * launch is posted to the decor view, so it runs after onCreate or onNewIntent returns.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag

import unnamed.StringCipher

class ShortcutsTransitAct : Activity() {
    private val views: MutableMap<Int, View> = mutableMapOf()

    private fun launchTarget(intent: Intent?, act: ShortcutsTransitAct) {
        Tag.log(StringCipher.decrypt(""))
        val packageName = intent?.getStringExtra(StringCipher.decrypt(""))
        val activityName = intent?.getStringExtra(StringCipher.decrypt(""))
        // If either extra is missing, nothing starts and this activity stays open.
        if (packageName != null && activityName != null) {
            val intentNew = Intent(StringCipher.decrypt(""))
            intentNew.addCategory(StringCipher.decrypt(""))
            intentNew.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intentNew.component = ComponentName(packageName, activityName)

            Tag.log(StringCipher.decrypt(""))
            startActivity(intentNew)
            // Passing zero for both animations hides the switch through this activity.
            overridePendingTransition(0, 0)
            Tag.log(StringCipher.decrypt(""))
            act.finish()
        }
    }

    private fun processIntent(intent: Intent?) {
        window.decorView.post {
            launchTarget(intent, this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_null_icon)
        processIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        processIntent(intent)
    }

    fun clearViews() {
        views.clear()
    }

    /**
     * Only views that are found are cached; a null lookup is retried on every call.
     */
    fun findCachedView(id: Int): View? {
        return views[id] ?: run {
            findViewById<View>(id)?.apply {
                views[id] = this
            }
        }
    }
}
