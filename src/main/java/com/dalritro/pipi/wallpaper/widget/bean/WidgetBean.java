package com.dalritro.pipi.wallpaper.widget.bean;

import androidx.annotation.Keep;

import com.dalritro.pipi.wallpaper.push.JpushCustomBean;

import java.io.Serializable;

/**
 * One classic desktop widget: the system's appWidgetId, its style code (picks the RemoteViews in
 * RemoteViewsFactory), the catalog fields (name, preview, cover, text colour, grid size) and, for the dynamic
 * wallpaper widget, the pushed images (customBean). Saved as JSON by Widget4DynamicWallpaperManager.
 * Java so that both `bean.textColor` and `bean.getTextColor()` read it, as the callers do.
 */
@Keep
public class WidgetBean implements Serializable {
    private int appWidgetId;
    private String code;
    private String name;
    private String previewUrl;
    private String coverUrl;
    private String textColor;
    private int colNum;
    private int rowNum;
    private JpushCustomBean customBean;

    public WidgetBean() {
    }

    public WidgetBean(int appWidgetId) {
        this.appWidgetId = appWidgetId;
    }

    public int getAppWidgetId() { return appWidgetId; }
    public void setAppWidgetId(int appWidgetId) { this.appWidgetId = appWidgetId; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPreviewUrl() { return previewUrl; }
    public void setPreviewUrl(String previewUrl) { this.previewUrl = previewUrl; }
    public String getCoverUrl() { return coverUrl; }
    public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }
    public String getTextColor() { return textColor; }
    public void setTextColor(String textColor) { this.textColor = textColor; }
    public int getColNum() { return colNum; }
    public void setColNum(int colNum) { this.colNum = colNum; }
    public int getRowNum() { return rowNum; }
    public void setRowNum(int rowNum) { this.rowNum = rowNum; }
    public JpushCustomBean getCustomBean() { return customBean; }
    public void setCustomBean(JpushCustomBean customBean) { this.customBean = customBean; }

    @Override
    public String toString() {
        return "WidgetBean(" + appWidgetId + ", " + code + ", " + name + ")";
    }
}
