package com.dalritro.pipi.wallpaper.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.widget.RemoteViews
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager

/**
 * Robolectric's widget manager, answering as the launcher's widget service does where Robolectric's does not: the
 * provider form of updateAppWidget updates every widget placed for that provider, and an update for an id that is
 * not placed is skipped.
 */
@Implements(AppWidgetManager::class)
class ProviderAppWidgetManagerShadow : ShadowAppWidgetManager() {
    @Implementation
    protected fun updateAppWidget(provider: ComponentName, views: RemoteViews) {
        updateAppWidget(getAppWidgetIds(provider), views)
    }

    @Implementation
    override fun updateAppWidget(appWidgetId: Int, views: RemoteViews) {
        if (runCatching { getViewFor(appWidgetId) }.getOrNull() != null) super.updateAppWidget(appWidgetId, views)
    }
}
