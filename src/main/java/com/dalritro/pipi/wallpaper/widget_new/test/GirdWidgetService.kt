/*
 * Gives each collection adapter bound to this service a WidgetRemoteViewsFactory built from the
 * application context and the binding intent.
 */
package com.dalritro.pipi.wallpaper.widget_new.test

import android.content.Intent
import android.widget.RemoteViewsService
import unnamed.WidgetRemoteViewsFactory

class GirdWidgetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return WidgetRemoteViewsFactory(applicationContext, intent)
    }
}
