/*
 * A bottom popup that lists the sub-widgets of one WidgetInfoBean and reports a tracking event
 * when it opens, when it is closed and when the guide link is tapped. onCreate runs initData
 * before initView, so the open event is sent before the list is filled. Each event carries
 * widgetInfo.widgetCode, with null sent as empty. The close button dismisses the popup, while the
 * guide link leaves it open and passes the context to GuideManager.
 */
package com.dalritro.pipi.wallpaper.widget

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import unnamed.EventTracker
import unnamed.GuideManager
import unnamed.StringCipher
import unnamed.ViewLifecycle

@SuppressLint("ViewConstructor")
class SuperWidgetSetWidgetDialog(
    context: Context,
    private val widgetInfo: WidgetInfoBean,
) : BaseBottomPopupView(context), ViewLifecycle {
    /**
     * Built at construction with the same widgetInfo, but filled only in initView.
     */
    val adapter = WidgetListAdapter(widgetInfo = widgetInfo)

    override fun getImplLayoutId(): Int = R.layout.dialog_super_widget_set_widget

    fun getWidgetInfoBean(): WidgetInfoBean {
        return widgetInfo
    }

    override fun onCreate() {
        super.onCreate()
        initData()
        initView()
        initListeners()
        initAfter()
    }

    override fun initData() {
        EventTracker.report(
            StringCipher.encrypt(""),
            EventTracker.createEvent(
                preelem = StringCipher.encrypt(""),
                elemid = StringCipher.encrypt(""),
                ext1 = StringCipher.encrypt(""),
                ext2 = StringCipher.encrypt(""),
                ext3 = widgetInfo.subWidgets?.joinToString(StringCipher.encrypt("")) { it.widgetCode.orEmpty() }.orEmpty(),
                widgetCode = widgetInfo.widgetCode.orEmpty(),
            )
        )
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.rvWidget).apply {
            layoutManager = LinearLayoutManager(this@SuperWidgetSetWidgetDialog.context, RecyclerView.VERTICAL, false)
            // Inside apply, a bare adapter means RecyclerView.adapter, so the dialog's field needs
            // the qualified this.
            adapter = this@SuperWidgetSetWidgetDialog.adapter
        }
        // Each sub-widget is mapped through toWidgetBean, and null subWidgets give an empty list
        // rather than null.
        adapter.setList((widgetInfo.subWidgets?.map { it.toWidgetBean() }?.toMutableList()) ?: ArrayList())
        // Underlines the guide text, which is also the tap target set up in initListeners.
        SpanUtils
            .with(findViewById(R.id.tvGuide))
            .append(StringCipher.encrypt(""))
            .setUnderline()
            .create()
    }

    override fun initListeners() {
        findViewById<ImageView>(R.id.ivClose)
            .setOnClickListener {
                EventTracker.report(
                    StringCipher.encrypt(""),
                    EventTracker.createEvent(
                        preelem = StringCipher.encrypt(""),
                        elemid = StringCipher.encrypt(""),
                        ext1 = StringCipher.encrypt(""),
                        ext2 = StringCipher.encrypt(""),
                        widgetCode = widgetInfo.widgetCode.orEmpty(),

                    )
                )
                dismiss()
            }
        findViewById<TextView>(R.id.tvGuide)
            .setOnClickListener {
                EventTracker.report(
                    StringCipher.encrypt(""),
                    EventTracker.createEvent(
                        preelem = StringCipher.encrypt(""),
                        elemid = StringCipher.encrypt(""),
                        ext1 = StringCipher.encrypt(""),
                        ext2 = StringCipher.encrypt(""),
                        widgetCode = widgetInfo.widgetCode.orEmpty(),
                    )
                )
                GuideManager.show(context)
            }
    }

    override fun initAfter() {
    }
}
