/*
 * Shows a list of widget entries, each with its name, a preview image and an add button. Tapping
 * add first reports tracking events. If a slot was chosen (selectedIndex is not -1), it adds the
 * widget into that slot and calls callback with 300. Otherwise it goes through checkAndAddWidget,
 * which either adds the widget directly or shows a setup tutorial dialog. The mutable theme and
 * widgetInfo fields only change which events are reported and what they contain, and they are read
 * when the button is tapped, not when the row is bound.
 */
package com.dalritro.pipi.wallpaper.widget

import android.os.Build
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.RomUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.dalritro.pipi.wallpaper.theme.tutoria.ThemeSetupTutorialDialog
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import unnamed.ActivityTracker
import unnamed.Callback2
import unnamed.DialogFactory
import unnamed.EventTracker
import unnamed.ImageLoader2
import unnamed.LoadMoreAdapter
import unnamed.StringCipher

class WidgetListAdapter(
    var selectedIndex: Int = -1, var callback: Callback2<Int>? = null,
    var theme: ThemeBean? = null,
    var widgetInfo: WidgetInfoBean? = null
) : BaseQuickAdapter<WidgetBean, BaseViewHolder>(
    R.layout.item_widget_list
), LoadMoreAdapter {

    override fun convert(holder: BaseViewHolder, item: WidgetBean) {
        holder.itemView.findViewById<TextView>(R.id.tvWidgetName).text =
            item.name ?: StringCipher.decrypt("")
        // The preview is loaded only when previewUrl is non-null; otherwise the image view is left
        // untouched.
        item.previewUrl?.run {
            ImageLoader2.with(context).load(this)
                .into(holder.itemView.findViewById<ImageView>(R.id.imgWidgetPre))
        }
        // A new listener is set on every bind, replacing the previous one, so the captured item
        // always matches the row's current data.
        holder.itemView.findViewById<TextView>(R.id.tvAddWidget).setOnClickListener { view ->
            EventTracker.report(
                StringCipher.decrypt(""),
                EventTracker.buildEvent(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    content = theme?.id?.toString() ?: ""
                )
            )
            // This extra event fires only when the adapter has neither a theme nor widgetInfo; its
            // content is the grid size, for example colNum 4 and rowNum 2 give "4*2".
            if (theme == null && widgetInfo == null) {
                EventTracker.report(
                    StringCipher.decrypt(""),
                    EventTracker.buildEvent(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        content = "${item.colNum}*${item.rowNum}",
                        code = item.code ?: ""
                    )
                )
            }
            // -1 is the default meaning no slot was chosen; any other value sends the widget into
            // that slot, and the generic add path is skipped.
            if (selectedIndex != -1) {
                ActivityTracker.addWidget(context, selectedIndex, item)
                callback?.call(300)
            } else {
                // Sub-widget codes are joined into a single value, with a null code contributing
                // an empty entry; if widgetInfo or its subWidgets is null the value is empty.
                if (widgetInfo != null) {
                    EventTracker.report(
                        StringCipher.decrypt(""),
                        EventTracker.buildEvent(
                            StringCipher.decrypt(""),
                            StringCipher.decrypt(""),
                            StringCipher.decrypt(""),
                            StringCipher.decrypt(""),
                            widgetInfo?.subWidgets?.joinToString(StringCipher.decrypt("")) { bean ->
                                bean.widgetCode ?: ""
                            } ?: "",
                            item.code ?: "",
                            code = widgetInfo?.widgetCode ?: ""
                        )
                    )
                }
                checkAndAddWidget(item)
            }
        }
    }

    // Only some ROMs allow adding the widget directly; others get the setup tutorial.
    private fun checkAndAddWidget(item: WidgetBean) {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                // On API 26 and above, the widget is added directly only on Huawei, on Oppo, or
                // when the ROM name matches one further value; every other ROM gets the tutorial.
                if (RomUtils.isHuawei() || RomUtils.isOppo() || StringCipher.decrypt("") == RomUtils.getRomInfo().name) {
                    addWidgetDirect(item)
                } else {
                    showSetupTutorial()
                }
            }
                else -> {
                    // Below API 26 the tutorial is always shown.
                    showSetupTutorial()
                }
            }
    }

    private fun addWidgetDirect(item: WidgetBean) {
        // Unlike the slot path, which calls callback itself with 300, this passes the callback
        // through to ActivityTracker.addWidget.
        ActivityTracker.addWidget(context, item, callback)
    }

    private fun showSetupTutorial() {
        DialogFactory.DialogBuilder(context)
            .setCustomDialog(ThemeSetupTutorialDialog(context)).show()
    }
}
