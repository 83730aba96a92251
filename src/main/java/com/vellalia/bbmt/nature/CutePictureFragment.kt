/*
 * Shows a vertical list of wallpaper categories in which each row holds a horizontal strip of up
 * to three wallpaper thumbnails. Categories are fetched once from the view model in initView. Each
 * category row starts its own fetch for that category's wallpapers when it is bound. A type value
 * of 0 or 1, picked from the channel, goes to every fetch and to both screens this one opens.
 */
package com.vellalia.bbmt.nature

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.bbmt.R
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.dalritro.pipi.wallpaper.base.BaseVBFragment
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.databinding.CuteFragmentPictureBinding
import com.dalritro.pipi.wallpaper.databinding.CuteLayoutItemPictureCategoryBinding
import com.dalritro.pipi.wallpaper.databinding.CuteLayoutItemPictureWallpaperBinding
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.coroutines.launch
import unnamed.ChannelUtils
import unnamed.DensityUtils
import unnamed.StringCipher
import unnamed.WallPaperListState
import unnamed.loadRoundedImage

class CutePictureFragment : BaseVBFragment<CuteFragmentPictureBinding, CutePictureVM>() {

   override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CuteFragmentPictureBinding {
      return CuteFragmentPictureBinding.inflate(inflater, container, false)
   }

   override fun initView() {
      // The wallpaper type depends on the install channel
      val wallpaperType = if (ChannelUtils.channelName(binding.root.context) == StringCipher.decrypt("")) 0 else 1
      binding.rvCategories.setNestedScrollingEnabled(false) // 禁用 嵌套滚动
      binding.rvCategories.linear().divider {
         setDivider(DensityUtils.dp2px(8, binding.rvCategories.context))
         orientation = DividerOrientation.VERTICAL
      }.setup {
         addType<CategoryBean>(R.layout.cute_layout_item_picture_category)
         // This runs each time a category row is bound, so a recycled row sets up its inner list
         // again and launches a new fetch.
         onBind {
            val category = getModel<CategoryBean>()
            val item = getBinding<CuteLayoutItemPictureCategoryBinding>()
            item.categoryName.text = category.name

            // Opens the category's full list with the same type value, so that list draws from the
            // same source as this strip.
            item.btnMore.setOnClickListener {
               CutePictureListActivity.LAUNCHER.start(requireContext(), category, wallpaperType)
            }

            val wallpaperRv = item.wallpapers
            wallpaperRv.setNestedScrollingEnabled(false) // 禁用 嵌套滚动
            wallpaperRv.linear(RecyclerView.HORIZONTAL).divider {
               setDivider(DensityUtils.dp2px(8, wallpaperRv.context))
            }.setup {
               addType<WallPaperBean>(R.layout.cute_layout_item_picture_wallpaper)
               onBind {
                  val homeItem = getModel<WallPaperBean>()
                  val binding = getBinding<CuteLayoutItemPictureWallpaperBinding>()
                  // The corner radius is 8 dp converted to pixels for the item's context.
                  binding.wallpaper.loadRoundedImage(homeItem.reSizeImg, DensityUtils.dp2px(8, context))
               }

               onClick(R.id.iv_wallpaper) {
                  // The strip's models are the list built from the fetched items, so the detail
                  // screen gets those items and opens at the tapped position.
                  val list = models as ArrayList<WallPaperBean>
                  DetailPresenter.launcher.start(
                     requireContext(),
                     WallPaperListState(list, layoutPosition),
                     pageTag = PageTag.MAIN,
                     extra = null,
                     channel = wallpaperType
                  )
               }
            }

            // 加载数据
            viewLifecycleOwner.lifecycleScope.launch {
               // The fetch is bound to the view's lifecycle scope, so it is cancelled if the
               // fragment's view is destroyed first.
               val homeItems = viewModel.fetchHomeItems(category.id, wallpaperType)
               // take(3) keeps the first three items and mapNotNull then drops any whose data is
               // null, so a strip can show fewer than three: two, for example, if one of the first
               // three has no data.
               wallpaperRv.bindingAdapter.models = ArrayList(homeItems.take(3).mapNotNull { it.data })
            }
         }
      }

      viewLifecycleOwner.lifecycleScope.launch {
         val categories = viewModel.fetchCategories(wallpaperType)
         // Assigning the list to the outer adapter causes the category rows to be bound, and
         // binding is what starts each row's wallpaper fetch.
         binding.rvCategories.bindingAdapter.models = categories
      }
   }
}
