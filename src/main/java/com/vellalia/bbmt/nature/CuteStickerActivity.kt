/*
 * Lets the user place bitmap stickers over an image read from a file path and save the combined
 * picture. The companion launch method puts the path and a mode into the Intent, and the lazy
 * properties read them back. The mode picks which category and sticker table fills the two
 * horizontal lists. Both lists share selectedCategory and selectedSticker: tapping a category
 * clears the sticker selection and reloads the sticker list, and tapping a sticker decodes its
 * resource into the sticker view. Saving renders the sticker view on an IO coroutine and passes
 * the bitmap to MediaSaver.
 */
package com.vellalia.bbmt.nature

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.bbmt.R
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.dalritro.pipi.wallpaper.base.BaseVBActivity
import com.dalritro.pipi.wallpaper.databinding.CuteActivityStickerBinding
import com.dalritro.pipi.wallpaper.databinding.CuteLayoutItemStickerBinding
import com.dalritro.pipi.wallpaper.databinding.CuteLayoutItemStickerCategoryBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.MediaSaver
import unnamed.StringCipher

class CuteStickerActivity : BaseVBActivity<CuteActivityStickerBinding, ViewModel>() {

    companion object Launcher {
        const val TYPE_TEXT = 1
        const val TYPE_IMAGE = 2

        // 静态数据
        private val PRESET_TEXT = StringCipher.decrypt("")
        private val SPARE_TEXT = StringCipher.decrypt("")

        /**
         * The extra keys written here must match the ones the lazy type and imagePath properties
         * read. If the caller omits type, the screen opens in TYPE_TEXT mode.
         */
        fun launch(context: Context, imagePath: String, type: Int = TYPE_TEXT) {
            val intent = Intent(context, CuteStickerActivity::class.java)
            intent.putExtra(StringCipher.decrypt(""), imagePath)
            intent.putExtra(StringCipher.decrypt(""), type)
            context.startActivity(intent)
        }
    }

    // 延迟初始化
    private val type by lazy { intent.getIntExtra(StringCipher.decrypt(""), TYPE_TEXT) }
    /**
     * A missing path becomes an empty string, so decodeFile returns null and initView skips the
     * background and icon setup.
     */
    private val imagePath by lazy { intent.getStringExtra(StringCipher.decrypt("")) ?: "" }

    // 分类数据
    private val stickerData by lazy {
        // TYPE_IMAGE gives two categories of six stickers each. Any other value, including an
        // unknown one, gives three categories of five. Each entry pairs a mipmap id with a label,
        // and only the id is used below.
        if (type == TYPE_IMAGE) {
            // 使用 mipmap 资源
            listOf(
                StringCipher.decrypt("") to listOf(
                    R.mipmap.ocas to StringCipher.decrypt(""),
                    R.mipmap.oc4v to StringCipher.decrypt(""),
                    R.mipmap.ocvt to StringCipher.decrypt(""),
                    R.mipmap.oc_s to StringCipher.decrypt(""),
                    R.mipmap.ockd to StringCipher.decrypt(""),
                    R.mipmap.oc8s to StringCipher.decrypt("")
                ),
                StringCipher.decrypt("") to listOf(
                    R.mipmap.ocdh to StringCipher.decrypt(""),
                    R.mipmap.octs to StringCipher.decrypt(""),
                    R.mipmap.ocsn to StringCipher.decrypt(""),
                    R.mipmap.ochn to StringCipher.decrypt(""),
                    R.mipmap.ocnn to StringCipher.decrypt(""),
                    R.mipmap.chr8 to StringCipher.decrypt("")
                )
            )
        } else {
            // 使用 mipmap 资源
            listOf(
                StringCipher.decrypt("") to listOf(
                    R.mipmap.ocik to StringCipher.decrypt(""),
                    R.mipmap.ocjx to StringCipher.decrypt(""),
                    R.mipmap.oc68 to StringCipher.decrypt(""),
                    R.mipmap.ocuk to StringCipher.decrypt(""),
                    R.mipmap.ocgz to StringCipher.decrypt("")
                ),
                StringCipher.decrypt("") to listOf(
                    R.mipmap.occx to StringCipher.decrypt(""),
                    R.mipmap.ocpe to StringCipher.decrypt(""),
                    R.mipmap.oc3n to StringCipher.decrypt(""),
                    R.mipmap.ocze to StringCipher.decrypt(""),
                    R.mipmap.oc1n to StringCipher.decrypt("")
                ),
                StringCipher.decrypt("") to listOf(
                    R.mipmap.ocx_ to StringCipher.decrypt(""),
                    R.mipmap.ocbs to StringCipher.decrypt(""),
                    R.mipmap.ocqn to StringCipher.decrypt(""),
                    R.mipmap.ocee to StringCipher.decrypt(""),
                    R.mipmap.oc0v to StringCipher.decrypt("")
                )
            )
        }
    }

    /**
     * Index into stickerData for the category whose stickers are listed, starting at the first
     * category.
     */
    private var selectedCategory = 0
    /**
     * Position of the highlighted sticker within the current category's list, or -1 when none is
     * highlighted.
     */
    private var selectedSticker = -1

    override fun initView(savedInstanceState: Bundle?) {
        // 设置标题
        binding.titleText.text = if (type == TYPE_IMAGE) {
            StringCipher.decrypt("")
        } else {
            StringCipher.decrypt("")
        }

        // 返回按钮
        binding.backButton.setOnClickListener {
            finish()
        }

        // 加载背景图
        lifecycleScope.launch(Dispatchers.IO) {
            // Decoding runs on the IO dispatcher so a large file does not block the main thread.
            val originalBitmap = BitmapFactory.decodeFile(imagePath)
            withContext(Dispatchers.Main) {
                // When decoding fails, neither the background nor the delete and rotate icons are
                // set.
                if (originalBitmap != null) {
                    binding.stickerView.setBackgroundBitmap(originalBitmap)

                    // 设置删除图标 - 使用 mipmap 资源
                    binding.stickerView.deleteBitmap = BitmapFactory.decodeResource(resources, R.mipmap.oc5u)

                    // 设置旋转图标 - 使用 mipmap 资源
                    binding.stickerView.rotateBitmap = BitmapFactory.decodeResource(resources, R.mipmap.ocob)
                }
            }
        }

        // 设置贴纸移除回调
        binding.stickerView.onAllStickersRemoved = {
            selectedSticker = -1
        }

        // 初始化分类列表
        setupCategoryList()

        // 初始化贴纸列表
        setupStickerList()

        // 保存按钮
        binding.saveButton.setOnClickListener {
            // With no stickers placed, saving does nothing and shows no toast.
            if (binding.stickerView.getStickerCount() == 0) {
                return@setOnClickListener
            }

            lifecycleScope.launch(Dispatchers.IO) {
                val resultBitmap = binding.stickerView.renderToBitmap()
                withContext(Dispatchers.Main) {
                    // The toast appears only after a non-null render has been passed to
                    // MediaSaver.
                    if (resultBitmap != null) {
                        MediaSaver.saveBitmap(this@CuteStickerActivity, resultBitmap)
                        Toast.makeText(this@CuteStickerActivity, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    private fun setupCategoryList() {
        binding.categoryList.linear(RecyclerView.HORIZONTAL).setup {
            addType<String>(R.layout.cute_layout_item_sticker_category)

            onBind {
                val position = modelPosition
                val category = getModel<String>()
                val itemBinding = getBinding<CuteLayoutItemStickerCategoryBinding>()

                // Selected category text is drawn black and bold, and the others grey and normal,
                // because 1 and 0 are the bold and normal typeface styles.
                itemBinding.categoryName.text = category
                itemBinding.categoryName.setTextColor(
                    if (position == selectedCategory) 0xFF000000.toInt() else 0xFF666666.toInt()
                )
                itemBinding.categoryName.setTypeface(null, if (position == selectedCategory) 1 else 0)
            }

            onClick(R.id.tv_category) {
                // Clearing selectedSticker before the refresh makes the new category's list open
                // with no mark shown.
                selectedCategory = modelPosition
                selectedSticker = -1
                // Rebinding every row moves the highlight from the old category to the new one.
                binding.categoryList.bindingAdapter.notifyDataSetChanged()
                refreshStickerList()
            }
        }
        // Titles are mapped in stickerData order, so a list position equals the stickerData index
        // used by refreshStickerList.
        binding.categoryList.bindingAdapter.models = stickerData.map { it.first }
    }

    private fun setupStickerList() {
        binding.stickerList.linear(RecyclerView.HORIZONTAL).setup {

            // Models are the (mipmap id, label) pairs of the current category.
            addType<Pair<Int, String>>(R.layout.cute_layout_item_sticker)

            onBind {
                val position = modelPosition
                val (resId, _) = getModel<Pair<Int, String>>()
                val itemBinding = getBinding<CuteLayoutItemStickerBinding>()

                // 直接加载 mipmap 资源
                itemBinding.stickerImage.setImageResource(resId)
                // Only the row whose position equals selectedSticker shows the mark.
                itemBinding.selectedMark.visibility = if (position == selectedSticker) {
                    android.view.View.VISIBLE
                } else {
                    android.view.View.GONE
                }
            }

            // A tap both highlights the sticker and adds it to the canvas.
            onClick(R.id.iv_sticker) {
                val position = modelPosition
                val (resId, _) = getModel<Pair<Int, String>>()

                selectedSticker = position

                // Rebinding all rows clears the mark from the previously tapped sticker.
                binding.stickerList.bindingAdapter.notifyDataSetChanged()

                // Decoding runs on the main thread. If it fails, the highlight still moves but
                // nothing is added.
                val bitmap = BitmapFactory.decodeResource(resources, resId)
                if (bitmap != null) {
                    // 图片模式下，只允许添加一个贴纸
                    if (type == TYPE_IMAGE) {
                        // 清空之前的贴纸
                        binding.stickerView.clearStickers()
                    }
                    // The key joins the category index and position, so the fourth sticker of the
                    // second category becomes "1_3".
                    binding.stickerView.addSticker(selectedCategory.toString() + "_" + position, bitmap)
                }
            }
        }

        // Fills the list for the initial category. It runs after setup so that bindingAdapter
        // already exists.
        refreshStickerList()
    }

    private fun refreshStickerList() {
        // getOrNull turns an out-of-range category index into an empty list instead of an
        // exception.
        val stickers = stickerData.getOrNull(selectedCategory)?.second ?: emptyList()
        binding.stickerList.bindingAdapter.models = stickers
    }
}
