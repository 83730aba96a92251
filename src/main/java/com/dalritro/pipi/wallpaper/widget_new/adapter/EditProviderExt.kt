package com.dalritro.pipi.wallpaper.widget_new.adapter

import unnamed.BaseEditProvider
import unnamed.WidgetInfo

/** The widget an editor item edits, as WidgetDetailListAdapter reads it (`item.config.category`). */
internal val BaseEditProvider.config: WidgetInfo get() = widgetInfo
