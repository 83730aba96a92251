/*
 * Builds the edit-time preview and settings for the vertical photo album widget, keeping one
 * lazily loaded PictureAlbumConfig as the shared state. Each apply method first writes the chosen
 * value into that config, then asks PictureVerticalAlbumViewLogic to redraw the view, so
 * serializeConfig returns the edited state as JSON. initialize replays the stored config in a
 * fixed order: title, border, every photo slot, background, then alpha.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.util.Size

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureAlbumConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.PictureVerticalAlbumViewLogic

import unnamed.BaseEditProvider
import unnamed.EventTracker
import unnamed.SizeLists
import unnamed.StringCipher
import unnamed.WidgetInfo

/**
 * 竖向相册编辑provider
 */
class PictureVerticalAlbumEditProvider(
    widgetInfo: WidgetInfo
) : BaseEditProvider(widgetInfo) {

    /**
     * Parsed on first use. If the widget info yields no config, a default keyed by the widget code
     * is used instead, so later code can treat config as non-null.
     */
    private val config by lazy {
        getWidgetInfo().parseConfig(PictureAlbumConfig::class.java)
            ?: PictureAlbumConfig.createDefault(getWidgetInfo().code)
    }

    private val viewLogic = PictureVerticalAlbumViewLogic()

    /**
     * Photos, title and border are the config's own objects, while the last three entries wrap the
     * current text color, background and alpha.
     */
    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            config.photos, // 添加照片配置
            config.text, //标题
            config.border, // 添加边框配置
            EditConfig.TextColor(config.textColor), // 添加文字颜色配置
            EditConfig.BackgroundColor(config.backgroundColor), // 添加背景色配置
            EditConfig.Alpha(config.alpha) // 添加透明度配置
        )
    }

    override fun getLayoutId(viewType: String): Int {
        return R.layout.layout_widget_vertical_photo_album_44_1_preview
    }

    override fun getPreviewSizes(): List<Size> {
        // Only one preview size is offered, 3 by 4.
        return SizeLists.of(Size(3, 4) ) // 预览规格 3x4
    }

    /**
     * Reloads only the photo slot at position, which runs from 0 to photos.size - 1.
     */
    override fun refreshPhoto(position: Int) {
        viewLogic.loadPhotos(getView(), config, position)
    }

    override fun applyConfig() {
        viewLogic.updateBorder(getView(), getWidgetInfo(), config)
    }

    override fun serializeConfig(): String {
        return GsonUtils.toJson(config)
    }

    override fun applyBackgroundColor(choose: BackgroundColorChoose) {
        // The value is stored before the redraw so a later save serializes the new background.
        config.backgroundColor = choose
        viewLogic.updateBackgroundColor(getView(), getWidgetInfo(), choose)
    }

    override fun bindView() {
        viewLogic.updateTitle(getView(),config)
    }

    /**
     * 应用文字颜色
     */
    override fun applyTextColor(colorBean: ColorBean) {
        config.textColor = colorBean
        viewLogic.updateTextColor(getView(), getWidgetInfo(),colorBean)
    }

    /**
     * 应用透明度
     */
    override fun applyAlpha(alpha: Int) {
        config.alpha = alpha
        viewLogic.setBackgroundResource(getView(),alpha)
    }

    override fun onSave() {
        // The base save runs before the event is reported. Position joins each photo group's
        // maxNum and styleCategory joins each group's photo count. widgetCode becomes empty when
        // no detail activity reference is available.
        super.onSave()
        // 上报保存事件
        EventTracker.report(
            activity = StringCipher.decrypt(""),
            EventTracker.createEvent(
                eventId = StringCipher.decrypt(""),
                eventName = StringCipher.decrypt(""),
                styleNum = config.border.borderBean.recordName,
                position = config.photos.photos.joinToString(separator = StringCipher.decrypt(""), transform = { it.maxNum.toString() }),
                styleCategory = config.photos.photos.joinToString(separator = StringCipher.decrypt(""), transform = { it.photos.size.toString() }),
                widgetCode = WidgetDetailAct.getState()?.getActRef()?.get()?.let { it.getWidgetCode() } ?: "",
                countId = getWidgetInfo().widgetId
            )
        )
    }

    override fun initialize(context: Context) {
        bindView()
        applyConfig()
        // One refresh per photo group: with two groups, refreshPhoto(0) and then refreshPhoto(1)
        // are called.
        config.photos.photos.forEachIndexed { index, _ ->
            refreshPhoto(index)
        }
        // 应用背景色
        applyBackgroundColor(
            config.backgroundColor
        )
        // 应用透明度
        applyAlpha(config.alpha)
    }
}
