/*
 * Builds a home screen with a three-image banner, three feature buttons and a vertical list of
 * emoji categories. Each button posts a numbered FragmentEvent on the default EventBus. A POST
 * request loads the categories into the outer list. Each bound category card then sends its own
 * POST for that category and shows up to four emojis in a four-column grid. Tapping an emoji opens
 * a download dialog, and tapping the more button opens the full list for that category.
 */
package com.vellalia.bbmt.nature

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.vellalia.bbmt.R
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.drake.net.Post
import com.youth.banner.indicator.CircleIndicator
import com.dalritro.pipi.wallpaper.base.BaseVBFragment
import com.dalritro.pipi.wallpaper.databinding.CuteFragmentHomeBinding
import com.dalritro.pipi.wallpaper.databinding.CuteLayoutItemEmojiBinding
import com.dalritro.pipi.wallpaper.databinding.CuteLayoutItemEmojiCategoryBinding
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import unnamed.Base64JsonRequestBody
import unnamed.DensityUtils
import unnamed.FragmentEvent
import unnamed.StringCipher
import unnamed.loadRoundedImage

class CuteHomeFragment : BaseVBFragment<CuteFragmentHomeBinding, ViewModel>() {

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): CuteFragmentHomeBinding = CuteFragmentHomeBinding.inflate(inflater, parent, false)

    override fun initView() {
        // The banner shows these bundled images in list order.
        val banners = listOf(
            R.mipmap.chee,
            R.mipmap.ch0v,
            R.mipmap.chas
        )
        // The lifecycle observer ties the banner to this fragment, and the circle indicator shows
        // one dot per image.
        binding.banner
            .addBannerLifecycleObserver(this)
            .setIndicator(CircleIndicator(requireContext()))
            .setAdapter(CuteHomeBannerAdapter(banners))

        initEmojiCategories()

        binding.imgFeatureAvatar.setOnClickListener {
            postEventOne(it)
        }
        binding.imgFeatureBeautify.setOnClickListener {
            postEventTwo(it)
        }
        binding.imgFeaturePicture.setOnClickListener {
            postEventThree(it)
        }
    }

    private fun initEmojiCategories() {
        // 禁用嵌套滑动
        binding.rvEmojiCategories.isNestedScrollingEnabled = false
        
        // The list adds a 12dp gap between category cards, converted to pixels with the card
        // list's screen density.
        binding.rvEmojiCategories.linear()
            .divider {
                setDivider(DensityUtils.dpToPx(12, binding.rvEmojiCategories.context))
                orientation = DividerOrientation.VERTICAL
            }
            .setup {
                // 分类卡片（嵌套表情列表）
                addType<CuteEmojiCategoryBean>(R.layout.cute_layout_item_emoji_category)
                // This runs on every bind of a card, including a recycled one, so each bind sets
                // up the grid again and starts a new emoji request.
                onBind {
                    val categoryModel = getModel<CuteEmojiCategoryBean>()
                    // This local binding hides the fragment's binding, so inside this block
                    // binding.emojiList is the grid of this card.
                    val binding = getBinding<CuteLayoutItemEmojiCategoryBinding>()
                    binding.categoryName.text = categoryModel.categoryName
                    binding.emojiList.apply {
                        isNestedScrollingEnabled = false
                    }.grid(4)
                        .setup {
                            // 表情子项
                            addType<CuteEmojiItemBean>(R.layout.cute_layout_item_emoji)
                            onBind {
                                val itemModel = getModel<CuteEmojiItemBean>()
                                val itemBinding = getBinding<CuteLayoutItemEmojiBinding>()
                                // The image corners are 8dp, converted to pixels for the current
                                // density.
                                itemBinding.image.loadRoundedImage(itemModel.sourceUrl, DensityUtils.dpToPx(8, context))
                            }
                            // The model is read when the tap happens, so the dialog gets the emoji
                            // of the tapped cell.
                            R.id.iv_emoji.onClick {
                                val itemModel = getModel<CuteEmojiItemBean>()
                                CuteEmojiDownloadDialog.show(context, itemModel)
                            }
                        }

                    // The request runs in the view lifecycle scope, so it is cancelled when the
                    // fragment's view is destroyed.
                    viewLifecycleOwner.lifecycleScope.launch {
                        try {
                            val emojis = Post<List<CuteEmojiItemBean>>(StringCipher.decode("")) {
                                // The request body pairs a key with this card's category id.
                                body = Base64JsonRequestBody(StringCipher.decode("") to categoryModel.category)
                            }.await()
                            // Only the first four results are shown: if ten come back, one row of
                            // four fills the grid, and if two come back, both are shown.
                            binding.emojiList.bindingAdapter.models = emojis.take(4)
                        } catch (e: Exception) {
                            // 请求失败时不更新列表
                        }
                    }
                }
                R.id.iv_btn_more.onClick {
                    // The full list opens with the same category id that the card used for its
                    // request.
                    CuteEmojiListActivity.start(context, getModel<CuteEmojiCategoryBean>().category)
                }
            }

        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val categories = Post<List<CuteEmojiCategoryBean>>(StringCipher.decode("")) {
                    // The category request sends a body with no fields.
                    body = Base64JsonRequestBody()
                }.await()
                // Setting the models binds each category card, and each bind starts that card's
                // emoji request.
                binding.rvEmojiCategories.bindingAdapter.models = categories
            } catch (e: Exception) {
                // 请求失败时不更新列表
            }
        }
    }

    
    // 发送事件的方法
    private fun postEventOne(view: View) {
        // Receivers tell the buttons apart by this number: 1 for avatar, 2 for beautify and 3 for
        // picture.
        EventBus.getDefault().post(FragmentEvent(1))
    }
    private fun postEventTwo(view: View) {
        EventBus.getDefault().post(FragmentEvent(2))
    }
    private fun postEventThree(view: View) {
        EventBus.getDefault().post(FragmentEvent(3))
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
