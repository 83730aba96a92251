package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import unnamed.PreviewWidgetAdapter
import unnamed.WidgetInfo

// Renderers drawn from their editor's preview (see PreviewWidgetAdapter).
class QuickStartBarAdapter(widgetId: Int, widgetInfo: WidgetInfo) : PreviewWidgetAdapter(widgetId, widgetInfo)
class PictureShakeAvatarAdapter(widgetId: Int, widgetInfo: WidgetInfo) : PreviewWidgetAdapter(widgetId, widgetInfo)
