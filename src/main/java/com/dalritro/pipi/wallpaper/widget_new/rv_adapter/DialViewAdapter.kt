package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import unnamed.PreviewWidgetAdapter
import unnamed.WidgetInfo

/** The dial clocks (Macaron, Taikongren, Simple, Vintage, Broken screen), drawn as their editor previews them. */
class DialViewAdapter(widgetId: Int, widgetInfo: WidgetInfo) : PreviewWidgetAdapter(widgetId, widgetInfo)
