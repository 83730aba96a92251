/*
 * Shows a two-column grid of QR-code wallpapers that loads pages from the server and opens a
 * detail screen when a cover is tapped. initList builds the grid and registers the refresh
 * handler. onViewsReady then starts the first load through refreshLayout. Each page load updates
 * noMoreData, and the scroll listener reads it to detect when the user has reached the end of the
 * list. Back presses, the page opening, cover taps and scrolling are each reported through
 * sendRequest.
 */
package com.dalritro.pipi.wallpaper.qrcode.list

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
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseVBActivity
import com.dalritro.pipi.wallpaper.databinding.ActivityQrcodeWpListBinding
import com.dalritro.pipi.wallpaper.databinding.ItemActivityQrcodeWpListBinding
import com.dalritro.pipi.wallpaper.qrcode.detail.QRCodeWpDetailActivity
import com.dalritro.pipi.wallpaper.qrcode.list.bean.QRCodeWpBean
import unnamed.Base64JsonRequestBody
import unnamed.DensityUtils
import unnamed.EventTracker
import unnamed.StringCipher
import unnamed.loadRoundedImage

class QRCodeWpListActivity : BaseVBActivity<ActivityQrcodeWpListBinding, ViewModel>() {

    /**
     * Holds the result of the latest page load: true once a page comes back shorter than pageSize;
     * read only by the scroll listener.
     */
    private var noMoreData = false

    /**
     * Wraps EventTracker for every tracked action; wpId defaults to empty, and only the cover tap
     * passes a wallpaper id.
     */
    private fun sendRequest(position: String, action: String, wpId: String = "") {
        EventTracker.track(
            StringCipher.decrypt(""), EventTracker.createEvent(
                page = StringCipher.decrypt(""),
                module = StringCipher.decrypt(""),
                position = position,
                action = action,
                content = wpId
            )
        )
    }

    override fun onBackPressed() {
        // The event is sent after super, so it is still recorded once the activity has started
        // finishing.
        super.onBackPressed()
        sendRequest(StringCipher.decrypt(""), StringCipher.decrypt(""))
    }

    override fun initView(savedInstanceState: Bundle?) {
        sendRequest("", StringCipher.decrypt(""))
        binding.btnBack.setOnClickListener {
            // Routes the on-screen back button through onBackPressed so both paths report the same
            // event.
            onBackPressed()
        }
        initList()
    }

    override fun onViewsReady() {
        // Starts the first load through the onRefresh handler registered in initList.
        binding.refreshLayout.refresh()
    }

    private fun initList() {
        // Two columns with 8dp dividers in both directions.
        binding.rvList.grid(2).divider {
            orientation = DividerOrientation.VERTICAL
            setDivider(DensityUtils.dp2px(8, this@QRCodeWpListActivity))
        }.divider {
            orientation = DividerOrientation.HORIZONTAL
            setDivider(DensityUtils.dp2px(8, this@QRCodeWpListActivity))
        }.setup {

            addType<QRCodeWpBean>(R.layout.item_activity_qrcode_wp_list)

            onClick(R.id.iv_cover) {
                val wallpaper = getModel<QRCodeWpBean>()
                // The wallpaper id is sent as the event content before the detail screen opens.
                sendRequest(StringCipher.decrypt(""), StringCipher.decrypt(""), wallpaper.id.toString())
                QRCodeWpDetailActivity.start(context, wallpaper)
            }

            onBind {
                val wallpaper = getModel<QRCodeWpBean>()
                val binding = getBinding<ItemActivityQrcodeWpListBinding>()

                // The preview URL is trimmed before loading, and the corners are rounded by 8dp
                // converted to pixels.
                binding.ivCover.loadRoundedImage(wallpaper.previewImage.trim(),DensityUtils.dp2px(8, context))
                binding.tvName.text = wallpaper.wallpaperName
            }
        }.apply {
            this@QRCodeWpListActivity.binding.refreshLayout.onRefresh {
                scope {

                    // Sends refreshLayout.index as the page number and pageSize as the page length
                    // in a Base64 JSON body.
                    val data = Post<List<QRCodeWpBean>>(StringCipher.decrypt("")) {
                        body = Base64JsonRequestBody(
                            StringCipher.decrypt("") to StringCipher.decrypt(""),
                            StringCipher.decrypt("") to this@QRCodeWpListActivity.binding.refreshLayout.index,
                            StringCipher.decrypt("") to pageSize,
                            StringCipher.decrypt("") to 11,
                        )
                    }.await()

                    // A page shorter than pageSize means there is nothing more to load
                    this@QRCodeWpListActivity.binding.refreshLayout.addData(data) {
                        // With a page size of 20, a 20-item page leaves noMoreData false and
                        // returns true, so more pages may load. A 13-item page sets noMoreData to
                        // true and returns false.
                        noMoreData = data.size < pageSize
                        data.size >= pageSize
                    }
                }
            }
        }

        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    sendRequest("", StringCipher.decrypt(""))
                    // The cast relies on grid(2) having installed a HoverGridLayoutManager and
                    // throws if another manager is set.
                    val manager = binding.rvList.layoutManager as HoverGridLayoutManager
                    // Reached the last item and no further pages exist
                    if (manager.findLastCompletelyVisibleItemPosition() == manager.itemCount - 1 && noMoreData) {
                        // For example, with 40 items loaded this fires when position 39 is fully
                        // visible after the final short page.
                        sendRequest(StringCipher.decrypt(""), StringCipher.decrypt(""))
                    }
                }
            }
        })
    }

    companion object Launcher {

        /**
         * The same size is sent in each request and checked against each response.
         */
        private const val pageSize = 20

        /**
         * Starts the list with no extras, because the screen loads everything it needs itself.
         */
        fun start(context: Context) {
            context.startActivity(
                Intent(context, QRCodeWpListActivity::class.java)
            )
        }
    }

}
