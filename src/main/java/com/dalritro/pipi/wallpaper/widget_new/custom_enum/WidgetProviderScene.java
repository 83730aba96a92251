package com.dalritro.pipi.wallpaper.widget_new.custom_enum;

/** Where an edit provider's preview is shown: the widget editor (WidgetDetailAct) or elsewhere (a plain preview). */
public enum WidgetProviderScene {
    WIDGET_DETAIL,
    PREVIEW
}
