package unnamed

/** Content binder of one super widget style (see [SuperWidgetPreviewBinder]). */
class KulomiLayoutBinder : SuperWidgetPreviewBinder()
