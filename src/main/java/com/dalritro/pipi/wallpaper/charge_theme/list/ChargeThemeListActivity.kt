/*
 * Shows a two-column grid of charging-animation themes, fetched in pages by a POST request that
 * the refresh layout's refresh callback issues. Tapping a cover opens the detail screen for that
 * theme. Tracking events are reported on opening, going back, tapping a cover, each scroll stop,
 * and reaching the end of the list. The refresh callback sets noMoreData, and the scroll listener
 * reads it.
 */
package com.dalritro.pipi.wallpaper.charge_theme.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.layoutmanager.HoverGridLayoutManager
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.drake.net.Post
import com.drake.net.utils.scope
import com.brimelor.wallpaper.networkv2.SerializationConverter
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseVBActivity
import com.dalritro.pipi.wallpaper.charge_theme.ChargeAnimBean
import com.dalritro.pipi.wallpaper.charge_theme.detail.ChargeThemeDetailActivity
import com.dalritro.pipi.wallpaper.databinding.ActivityChargeThemeListBinding
import com.dalritro.pipi.wallpaper.databinding.ItemActivityQrcodeWpListBinding
import unnamed.Base64JsonRequestBody
import unnamed.DensityUtils
import unnamed.EventTracker
import unnamed.loadRoundedImage
import unnamed.StringCipher

/**
 * 充电主题列表页面
 */
class ChargeThemeListActivity : BaseVBActivity<ActivityChargeThemeListBinding, ViewModel>() {

    /**
     * True once the latest page came back shorter than PAGE_SIZE, for example 13 items against 20.
     * The scroll listener uses it so the end-of-list event fires only when nothing more can load.
     */
    private var noMoreData = false

    companion object {
        /**
         * Serves both as the requested page size and as the threshold for deciding whether another
         * page exists.
         */
        private const val PAGE_SIZE = 20

        /** 启动充电主题列表页面 */
        fun start(context: Context) {
            context.startActivity(Intent(context, ChargeThemeListActivity::class.java))
        }
    }

        /**
         * Forwards to reportEvent and lets callers omit the second detail argument.
         */
        private fun trackEvent(eventType: String, evt1: String, evt2: String = "") =
        reportEvent(eventType, evt1, evt2)
    /**
     * 上报埋点事件
     */
    private fun reportEvent(eventType: String, evt1: String, evt2: String) {
        // Builds one event from the fixed fields plus the caller's type and details, then sends it
        // through EventTracker.
        EventTracker.report(
            StringCipher.decrypt(""),
            EventTracker.buildEvent(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                eventType,
                evt1,
                evt_2 = evt2
            )
        )
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // This runs after super, so the event is still reported while the activity finishes. The
        // back button also lands here, so a button tap reports two events: its own and this one.
        trackEvent(
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            ""
        )
    }

    override fun initView(savedInstanceState: Bundle?) {

        trackEvent(
            "",
            StringCipher.decrypt(""),
            ""
        )

        binding.backButton.setOnClickListener {
            trackEvent(
                "",
                StringCipher.decrypt(""),
                ""
            )
            onBackPressed()
        }

        initList()
    }

    override fun onViewsReady() {
        // Starts the first load only after initList has attached the adapter and the refresh
        // callback.
        binding.refreshLayout.refresh()
    }

    private fun initList() {
        binding.recyclerView.grid(2).divider {
            orientation = DividerOrientation.VERTICAL
            // The value is already converted to pixels, so the second argument is false.
            setDivider(DensityUtils.dp2px(8, this@ChargeThemeListActivity), false)
        }.divider {
            orientation = DividerOrientation.HORIZONTAL
            setDivider(DensityUtils.dp2px(8, this@ChargeThemeListActivity), false)
        }.setup {
            addType<ChargeAnimBean>(R.layout.item_activity_qrcode_wp_list)
            onClick(R.id.iv_cover) {
                val data = getModel<ChargeAnimBean>()
                // Reports the tapped theme's chargeText before opening its detail screen.
                reportEvent(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    data.chargeText.toString()
                )
                ChargeThemeDetailActivity.start(context, data)
            }

            onBind {
                val data = getModel<ChargeAnimBean>()

                getBinding<ItemActivityQrcodeWpListBinding>().apply {
                    // Items without a cover skip image loading, and the URL is trimmed before it
                    // is used.
                    if (data.coverImg != null) {
                        ivCover.loadRoundedImage(
                            data.coverImg!!.trim(),
                            DensityUtils.dp2px(8, context)
                        )
                    }
                    // A null title is shown as empty text.
                    tvTitle.text = data.themeTitle ?: ""
                }
            }
        }

        // 下拉刷新
        binding.refreshLayout.onRefresh {
            scope {
                val dataList = Post<List<ChargeAnimBean>>(StringCipher.decrypt("")) {
                    converter = SerializationConverter()
                    body = Base64JsonRequestBody(
                        StringCipher.decrypt("") to 1,
                        StringCipher.decrypt("") to binding.refreshLayout.index,
                        StringCipher.decrypt("") to PAGE_SIZE
                    )
                }.await()
                // The lambda's result tells the layout whether more pages exist. Twenty items
                // means more can load, while 13 items means no more, and noMoreData is set to
                // true.
                addData(dataList) {
                    noMoreData = dataList.size < PAGE_SIZE
                    dataList.size >= PAGE_SIZE
                }
            }
        }

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    trackEvent(
                        "",
                        StringCipher.decrypt(""),
                        ""
                    )
                    // The cast relies on grid(2) having installed a HoverGridLayoutManager.
                    val manager = binding.recyclerView.layoutManager as HoverGridLayoutManager
                    // With 33 items, the end event needs position 32 to be fully visible and the
                    // last page to have been short.
                    if (manager.findLastCompletelyVisibleItemPosition() == (manager.itemCount - 1) && noMoreData) {
                        trackEvent(
                            StringCipher.decrypt(""),
                            StringCipher.decrypt(""),
                            ""
                        )
                    }
                }
            }
        })
    }
}
