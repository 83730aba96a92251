/*
 * Shows emoji categories as a horizontal tab strip above a ViewPager2 with one page per category.
 * The category list is fetched with a POST request and parsed by ResponseConverter, and the same
 * list then drives both the pager and the tabs. currentPosition is the one shared selection: a
 * page swipe or a tab click updates it and redraws every tab, so only one tab looks selected.
 * setupPager runs before setupTabs so that the starting position is known before any tab is first
 * bound.
 */
package com.vellalia.bbmt.nature

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.vellalia.bbmt.R
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.drake.net.Post
import com.dalritro.pipi.wallpaper.base.BaseVBActivity
import com.dalritro.pipi.wallpaper.databinding.CuteActivityEmojiListBinding
import com.dalritro.pipi.wallpaper.databinding.CuteLayoutItemEmojiTabBinding
import unnamed.ResponseConverter
import unnamed.StringCipher
import kotlinx.coroutines.launch

class CuteEmojiListActivity : BaseVBActivity<CuteActivityEmojiListBinding, ViewModel>() {

    /**
     * Index of the selected category. It is used both as the pager page and as the tab position.
     */
    private var currentPosition = 0

    /**
     * This is read lazily from the launching intent and becomes empty when the extra is absent, so
     * no category matches it.
     */
    private val defaultCategory: String by lazy {
        intent.getStringExtra(StringCipher.decrypt(""))
            ?: ""
    }

    companion object {
        private val EXTRA_CATEGORY = StringCipher.decrypt("")

        /**
         * Launches this screen with the category that the pager should open on.
         */
        fun start(context: Context, category: String) {
            val intent = Intent(context, CuteEmojiListActivity::class.java)
            intent.putExtra(StringCipher.decrypt(""), category)
            context.startActivity(intent)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.backButton.setOnClickListener {
            finish()
        }

        loadCategories()
    }

    /**
     * The request runs in lifecycleScope, so it is cancelled when the activity is destroyed.
     */
    private fun loadCategories() {
        lifecycleScope.launch {
            try {
                val categories =
                    Post<List<CuteEmojiCategoryBean>>(StringCipher.decrypt("")) {
                        converter = ResponseConverter()
                    }.await()

                setupPager(categories)
                setupTabs(categories)
            } catch (e: Exception) {
                // A failed request leaves the page empty
            }
        }
    }

    private fun setupPager(list: List<CuteEmojiCategoryBean>) {
        binding.viewPager.adapter =
            object :
                FragmentStateAdapter(this@CuteEmojiListActivity) {
                override fun getItemCount(): Int =
                    list.size

                override fun createFragment(position: Int): Fragment {
                    return CuteEmojiPageFragment.newInstance(
                        list[position].category
                    )
                }
            }

        // The check against currentPosition stops a redundant redraw when the tab click has
        // already set the position before the pager moves.
        binding.viewPager.registerOnPageChangeCallback(
            object :
                ViewPager2.OnPageChangeCallback() {

                override fun onPageSelected(position: Int) {
                    if (position != currentPosition) {
                        currentPosition = position
                        binding.tabList.bindingAdapter.notifyDataSetChanged()
                        binding.tabList.scrollToPosition(position)
                    }
                }
            })

        // For example, with categories A, B and C and a default of B, the index is 1 and the pager
        // opens on page 1. An unmatched category gives -1, which falls back to 0.
        val index =
            list.indexOfFirst {
                it.category == defaultCategory
            }

        currentPosition =
            if (index >= 0) {
                index
            } else {
                0
            }

        // currentPosition is assigned first, so the onPageSelected guard sees no change and does
        // not touch the tab adapter, which is only created later in setupTabs. The jump is not
        // animated.
        binding.viewPager.setCurrentItem(currentPosition, false)
    }

    private fun setupTabs(list: List<CuteEmojiCategoryBean>) {
        binding.tabList.linear(RecyclerView.HORIZONTAL)
            .setup {

                addType<CuteEmojiCategoryBean>(R.layout.cute_layout_item_emoji_tab)

                // Every tab is rebound on each notifyDataSetChanged, and the selected state is
                // computed fresh from currentPosition.
                onBind {

                    val isSelected =
                        modelPosition == currentPosition

                    val binding =
                        getBinding<CuteLayoutItemEmojiTabBinding>()

                    binding.tab.text =
                        getModel<CuteEmojiCategoryBean>()
                            .categoryName

                    if (isSelected) {

                        binding.tab
                            .setBackgroundResource(
                                R.drawable.cute_bg_tab_emoji_selected
                            )

                        binding.tab
                            .setTextColor(Color.BLACK)

                    } else {

                        // Clearing the background and resetting the colour matter because recycled
                        // views may still carry the selected style.
                        binding.tab.background = null

                        binding.tab
                            .setTextColor(
                                0xFF666666.toInt()
                            )
                    }
                }

                onClick(R.id.tv_tab) {

                    if (modelPosition != currentPosition) {

                        currentPosition = modelPosition

                        // Here, binding is the activity's binding, not the item binding from
                        // onBind.
                        binding.tabList.bindingAdapter.notifyDataSetChanged()

                        binding.tabList.scrollToPosition(modelPosition)

                        // The pager animates to the tapped page. Its onPageSelected then finds
                        // currentPosition already equal and skips the redraw.
                        binding.viewPager.setCurrentItem(modelPosition, true)
                    }
                }
            }.models = list
    }
}
