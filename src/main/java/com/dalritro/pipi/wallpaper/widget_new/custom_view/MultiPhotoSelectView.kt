/*
 * Shows a vertical list of photo groups, each with a horizontal strip that starts with an add tile
 * followed by that group's photos and a "count/max" counter. update stores the config and feeds
 * its groups to the outer adapter, which builds a fresh inner adapter for each row as it binds.
 * Tapping the add tile opens WidgetHelper.pickImages; the picked paths are appended to the strip
 * and to the stored config. Tapping a photo, or deleting one, reports the group index through
 * selectedListener, and a delete also removes the photo from the stored config. removePhoto and
 * addPhotos do nothing until update has supplied a config.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.MultiPhotoBean
import com.dalritro.pipi.wallpaper.widget_new.bean.MultiPhotoListBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import unnamed.ImageLoader2
import unnamed.StringCipher
import unnamed.WidgetHelper
import kotlin.jvm.JvmOverloads

class MultiPhotoSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Gets the group index taken from the row's bindingAdapterPosition at click time.
     */
    var selectedListener: OnPhotoSelectedListener? = null

    interface OnPhotoSelectedListener {
        fun onPhotoClicked(groupPosition: Int, photoPosition: Int)
        fun onPhotoRemoved(groupPosition: Int)
    }

    private val photoAdapter = MultiPhotoSelectAdapter()
    private var currentConfig: EditConfig.MultiPhotoSelect? = null
    /**
     * Indexed by group position. A group whose index is past the end of this list gets a 1:1 crop
     * ratio when picking.
     */
    var aspectRatios: MutableList<Size> = ArrayList()

    val viewCache = mutableMapOf<Int, View>()

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedView(id: Int): View? {
        // The non-local return leaves the method with null when findViewById finds nothing, so
        // misses are never cached and are looked up again on the next call.
        return viewCache.getOrPut(id) { findViewById(id) ?: return null }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_mutli_photo_select, this)
        findViewById<RecyclerView>(R.id.rvMultiPhotos).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = photoAdapter
        }
    }

    /**
     * The config must be stored before any row is clicked, because removePhoto and addPhotos read
     * currentConfig and return early while it is null.
     */
    fun update(config: EditConfig.MultiPhotoSelect) {
        currentConfig = config
        photoAdapter.setNewData(config.photos)
    }

    fun updateAspectRatios(list: List<Size>) {
        aspectRatios.clear()
        aspectRatios.addAll(list)
    }

    private fun removePhoto(groupPosition: Int, photo: MultiPhotoBean) {
        val config = currentConfig ?: return
        // Ignores a stale or NO_POSITION index (-1), so a click on a row that is being detached
        // cannot throw.
        if (groupPosition < 0 || groupPosition >= config.photos.size) return

        // The strip's adapter works on its own list (see listData), so the model list has to be
        // updated separately here.
        config.photos[groupPosition].photos.remove(photo)
    }

    private fun addPhotos(groupPosition: Int, photos: List<MultiPhotoBean>) {
        val config = currentConfig ?: return
        if (groupPosition < 0 || groupPosition >= config.photos.size) return

        config.photos[groupPosition].photos.addAll(photos)
    }

    /**
     * Type 0 is a photo tile and type 1 is the add tile. convert binds only type 0, so the add
     * tile shows its layout unchanged.
     */
    class PhotoSelectAdapter : BaseMultiItemQuickAdapter<MultiPhotoBean, BaseViewHolder>() {
        init {
            addItemType(0, R.layout.item_widget_detail_multi_photo_selected)
            addItemType(1, R.layout.item_widget_detail_multi_photo_selected_add)
        }
        interface OnDeleteClickListener {
            fun onDeleteClick(adapter: BaseQuickAdapter<*, *>, position: Int)
        }

        var deleteListener: OnDeleteClickListener? = null
        override fun convert(holder: BaseViewHolder, item: MultiPhotoBean) {
            when (item.itemType) {
                0 -> {
                    val ivPhoto = holder.getView<ImageView>(R.id.ivPhoto)
                    ImageLoader2.with(context).load(item.fileUrl)
                        .into(ivPhoto)
                    val ivDelete = holder.getView<ImageView>(R.id.ivDelete)
                    // Reads bindingAdapterPosition when the click happens rather than at bind
                    // time, so the position stays correct after earlier tiles are removed.
                    ivDelete.setOnClickListener {
                        // 回调给 Adapter 处理
                        deleteListener?.onDeleteClick(this, holder.bindingAdapterPosition)
                    }
                }
            }
        }
    }


    // 外层纵向列表适配器 (核心逻辑所在)
    inner class MultiPhotoSelectAdapter : BaseQuickAdapter<MultiPhotoListBean, BaseViewHolder>(R.layout.item_widget_detail_mutli_photo_select_list) {

        /**
         * Right-hand titles indexed by group row. They are filled only when there are exactly two
         * or three groups, and with any other count every row's right title is empty.
         */
        private val titles = mutableListOf<String>() // 定义一个成员变量保存标题


        override fun setNewData(data: MutableList<MultiPhotoListBean>?) {
            titles.clear()
            if(data?.size == 3) {
                titles.add(StringCipher.decrypt(""))
                titles.add(StringCipher.decrypt(""))
                titles.add(StringCipher.decrypt(""))
            } else if(data?.size == 2) {
                titles.add(StringCipher.decrypt(""))
                titles.add(StringCipher.decrypt(""))
            }
            super.setNewData(data)
        }

        override fun convert(holder: BaseViewHolder, item: MultiPhotoListBean) {
            val title =  holder.getView<TextView>(com.vellalia.bbmt.R.id.tvTitle)
            val titlePinKuo = holder.getView<TextView>(R.id.tvRightTitle)
            val titlePinKuoText = if(holder.bindingAdapterPosition < titles.size){
                titles[holder.bindingAdapterPosition]
            } else {
                ""
            }
            title.text = StringCipher.decrypt("")
            titlePinKuo.text = titlePinKuoText

            val subTitle = holder.getView<TextView>(com.vellalia.bbmt.R.id.tvSubTitle)
            val itemList = holder.getView<RecyclerView>(R.id.rvItemList)

            // Each bind creates a new layout manager and inner adapter, and the listeners below
            // capture this holder and item.
            itemList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            val itemAdapter = PhotoSelectAdapter()
            itemList.adapter = itemAdapter
            itemAdapter.addChildClickViewIds(R.id.ivPhoto)

            itemAdapter.setOnItemChildClickListener { adapter, view, position ->
                val bean = itemAdapter.getItem(position) as? MultiPhotoBean ?: return@setOnItemChildClickListener
                val index = holder.bindingAdapterPosition

                if (bean.itemType == 1) {
                    // 点击的是“添加”按钮
                    openPhotoPicker(item, itemAdapter, subTitle, index)
                } else {
                    // 点击的是图片
                    selectedListener?.onPhotoClicked(index, position-1)
                }
            }
            itemAdapter.deleteListener = object : PhotoSelectAdapter.OnDeleteClickListener {
                override fun onDeleteClick(adapter: BaseQuickAdapter<*, *>, position: Int) {
                    // Rejects positions outside the data, such as -1 from a tile that is being
                    // removed.
                    if (position < 0 || position >= adapter.data.size) return

                    val bean = adapter.getItem(position) as? MultiPhotoBean ?: return

                    // 删除数据
                    adapter.remove(position)
                    // 更新计数 tvSubTitle
                    updateCounter(subTitle, item, itemAdapter)
                    // 通知 View 移除数据
                    val index = holder.bindingAdapterPosition
                    removePhoto(index, bean)
                    // 回调告知监听者有数据移除
                    selectedListener?.onPhotoRemoved(index)
                }
            }
            // The add tile is placed first. Copying item.photos into this new list keeps adapter
            // edits from changing item.photos directly.
            val listData: MutableList<MultiPhotoBean> = arrayListOf(MultiPhotoBean(itemType = 1))

            listData.addAll(item.photos)
            itemAdapter.setNewData(listData)

            updateCounter(subTitle, item, itemAdapter)
        }

        /**
         * 打开图片选择器
         */
        private fun openPhotoPicker(item: MultiPhotoListBean, itemAdapter: PhotoSelectAdapter, subTitle: TextView, realIndex: Int) {
            // The remaining slots are maxNum minus the photo count, where the photo count is the
            // data size minus the add tile, clamped at 0. For example, with maxNum 9 and data size
            // 4 (the add tile plus 3 photos), the picker may return up to 6 images.
            val rcdSurplusNum = if((item.maxNum - (itemAdapter.data.size - 1)) > 0) item.maxNum - (itemAdapter.data.size - 1) else 0
            if (rcdSurplusNum <= 0) {
                return
            } else if (itemAdapter.data.size >= item.maxNum + 1) {
                return
            }

            // 宽高比：默认 1/1
            val ratio = if (aspectRatios.size > realIndex) {
                // The group's Size is passed to the picker as width and height floats.
                aspectRatios[realIndex].let { ratio->
                    Pair(ratio.width.toFloat(), ratio.height.toFloat())
                }
            } else {
                Pair(1F, 1F)
            }

            WidgetHelper.pickImages(context, rcdSurplusNum, ratio.first, ratio.second, object : WidgetHelper.PathsCallback {
                override fun onPathsSelected(paths: List<String>) {
                    val addItems = paths.map {
                        MultiPhotoBean(it)
                    }
                    // The new photos go after the existing ones, so the add tile stays at position
                    // 0.
                    itemAdapter.addData(addItems)
                    updateCounter(subTitle, item, itemAdapter)
                    // 通知 View 新增数据
                    addPhotos(realIndex, addItems)
                    selectedListener?.onPhotoRemoved(realIndex)
                }
            })
        }

        private fun updateCounter(tvCounter: TextView, item: MultiPhotoListBean, adapter: PhotoSelectAdapter) {
            // Excludes the add tile from the count. For example, a data size of 4 with maxNum 9
            // shows "3/9", and an empty adapter shows "0/9" rather than "-1/9".
            val current = if(adapter.data.size - 1 < 0) 0 else adapter.data.size - 1
            tvCounter.text = "$current/${item.maxNum}"
        }
    }
}
