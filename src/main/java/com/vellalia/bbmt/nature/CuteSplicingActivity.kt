/*
 * Builds a single picture from two image files whose paths arrive as intent extras, and lets the
 * user pick one of four layouts and save the result. The files are decoded off the main thread and
 * stored in fields. The preview is then composed on the main thread. Picking a layout in the list
 * changes selectedIndex and recomposes the preview. Saving recomposes the image on the IO
 * dispatcher with the current layout before storing it.
 */
package com.vellalia.bbmt.nature

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Path
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.vellalia.bbmt.R
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.dalritro.pipi.wallpaper.base.BaseVBActivity
import com.dalritro.pipi.wallpaper.databinding.CuteActivitySplicingBinding
import com.dalritro.pipi.wallpaper.databinding.CuteLayoutItemSplicingTypeBinding
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.CoroutineDispatchers
import unnamed.DensityUtils
import unnamed.MediaSaver
import unnamed.StringCipher
import unnamed.loadRoundedWithPlaceholder

class CuteSplicingActivity : BaseVBActivity<CuteActivitySplicingBinding, ViewModel>() {
    /**
     * Falls back to an empty path when the extra is absent, so decoding yields null and nothing is
     * previewed or saved.
     */
    private val firstPath by lazy { intent.getStringExtra(firstExtraKey) ?: "" }
    private val secondPath by lazy { intent.getStringExtra(secondExtraKey) ?: "" }

    /**
     * Stays null until the background decode finishes, or for good if the file cannot be decoded;
     * preview and save both return early while either bitmap is null.
     */
    private var firstBitmap: Bitmap? = null
    private var secondBitmap: Bitmap? = null
    /**
     * Position in typeIcons of the chosen layout, passed as the index to composeBitmaps; 0 matches
     * the first layout.
     */
    private var selectedIndex = 0

    private val typeIcons = listOf(
        R.mipmap.ocyx,
        R.mipmap.ocmj,
        R.mipmap.oc9i,
        R.mipmap.ocw1
    )

    override fun initView(savedInstanceState: Bundle?) {
        binding.btnBack.setOnClickListener { finish() }
        lifecycleScope.launch(CoroutineDispatchers.ioDispatcher) {
            val firstBitmap = BitmapFactory.decodeFile(firstPath)
            val secondBitmap = BitmapFactory.decodeFile(secondPath)
            // Both fields are assigned together on the main thread before updatePreview runs, so
            // the preview never sees only one of the two bitmaps.
            withContext(kotlinx.coroutines.Dispatchers.Main) {
                this@CuteSplicingActivity.firstBitmap = firstBitmap
                this@CuteSplicingActivity.secondBitmap = secondBitmap
                updatePreview()
            }
        }
        // The list is set up right away, before decoding finishes; taps made earlier only change
        // selectedIndex until the bitmaps exist.
        setupTypeList()
        binding.btnSave.setOnClickListener { saveImage() }
    }

    /**
     * 保存素材
     */
    private fun saveImage() {
        // A save tap before both images are decoded is ignored silently.
        val first = firstBitmap ?: return
        val second = secondBitmap ?: return
        lifecycleScope.launch(CoroutineDispatchers.ioDispatcher) {
            // The full-size result is composed again here rather than reused from the preview, and
            // on the IO dispatcher rather than the main thread.
            val output = composeBitmaps(first, second, selectedIndex)
            MediaSaver.saveBitmap(this@CuteSplicingActivity, output)
            withContext(kotlinx.coroutines.Dispatchers.Main) {
                Toast.makeText(this@CuteSplicingActivity, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 更新预览图
     */
    private fun updatePreview() {
        val first = firstBitmap ?: return
        val second = secondBitmap ?: return
        binding.ivPreview.setImageBitmap(composeBitmaps(first, second, selectedIndex))
    }

    /**
     * 组合图片
     */
    private fun composeBitmaps(first: Bitmap, second: Bitmap, index: Int): Bitmap {
        // Index 0 is side by side at 540 px tall, 1 is stacked at 1080 px wide, and 2 and 3 are
        // stacked with a slanted seam; any other index returns the first bitmap unchanged.
        return when (index) {
            0 -> {
                val target = 540
                val scaledFirst = scaleBitmap(first, height = target)
                val scaledSecond = scaleBitmap(second, height = target)
                // Example: 1000x2000 scales to 270x540 and 800x600 scales to 720x540, giving a
                // 990x540 canvas.
                val width = scaledFirst.width + scaledSecond.width
                val result = Bitmap.createBitmap(width, target, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(result)
                canvas.drawBitmap(scaledFirst, 0f, 0f, null)
                canvas.drawBitmap(scaledSecond, scaledFirst.width.toFloat(), 0f, null)
                result
            }
            1 -> {
                val target = 1080
                val scaledFirst = scaleBitmap(first, width = target)
                val scaledSecond = scaleBitmap(second, width = target)
                val height = scaledFirst.height + scaledSecond.height
                val result = Bitmap.createBitmap(target, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(result)
                canvas.drawBitmap(scaledFirst, 0f, 0f, null)
                canvas.drawBitmap(scaledSecond, 0f, scaledFirst.height.toFloat(), null)
                result
            }
            2, 3 -> {
                val targetWidth = 1080
                val scaledFirst = scaleBitmap(first, width = targetWidth)
                val scaledSecond = scaleBitmap(second, width = targetWidth)
                // 1080 * 0.15 = 162 px, so the second image starts 162 px above the bottom of the
                // first and the canvas is that much shorter than both heights added together.
                val overlap = (targetWidth * 0.15f).toInt()
                val width = targetWidth
                val height = scaledFirst.height + scaledSecond.height - overlap
                val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(result)
                canvas.drawBitmap(scaledFirst, 0f, 0f, null)
                // Closed polygon covering the canvas from the bottom up to a diagonal across the
                // overlap band. For index 2 the diagonal rises from the right edge at the first
                // image's bottom to the left edge 162 px higher; index 3 mirrors it.
                val path = Path().apply {
                    moveTo(0f, height.toFloat())
                    lineTo(width.toFloat(), height.toFloat())
                    if (index == 3) {
                        lineTo(width.toFloat(), (scaledFirst.height - overlap).toFloat())
                        lineTo(0f, scaledFirst.height.toFloat())
                    } else {
                        lineTo(width.toFloat(), scaledFirst.height.toFloat())
                        lineTo(0f, (scaledFirst.height - overlap).toFloat())
                    }
                    close()
                }
                // Clipping is bracketed by save and restore so the path limits only the second
                // image, which shows below the diagonal while the first stays visible above it.
                canvas.save()
                canvas.clipPath(path)
                canvas.drawBitmap(scaledSecond, 0f, (scaledFirst.height - overlap).toFloat(), null)
                canvas.restore()
                result
            }
            else -> first
        }
    }

    /**
     * 设置拼接类型列表
     */
    private fun setupTypeList() {
        binding.rvTypes.linear().setup {
            addType<Int>(R.layout.cute_layout_item_splicing_type)
            onBind {
                val index = modelPosition
                val itemBinding = getBinding<CuteLayoutItemSplicingTypeBinding>()
                itemBinding.ivType.setImageResource(getModel())
                itemBinding.ivType.loadRoundedWithPlaceholder(getModel<Int>(), DensityUtils.dp2px(2, context))
                itemBinding.viewSelected.visibility = if (index == selectedIndex) View.VISIBLE else View.GONE
            }
            onClick(R.id.iv_type) {
                selectedIndex = modelPosition
                // The whole list is rebound so the previously selected item also hides its
                // highlight.
                binding.rvTypes.bindingAdapter.notifyDataSetChanged()
                updatePreview()
            }
        }.models = typeIcons
    }

    /**
     * 缩放图片
     */
    private fun scaleBitmap(bitmap: Bitmap, width: Int = -1, height: Int = -1): Bitmap {
        // A positive width wins and the height follows the aspect ratio; otherwise the given
        // height is used, so it must be positive. Example: 2000x1000 at width 1080 gives height
        // 540.
        return if (width > 0) {
            val target = (bitmap.height.toFloat() * width / bitmap.width).toInt()
            Bitmap.createScaledBitmap(bitmap, width, target, true)
        } else {
            val target = (bitmap.width.toFloat() * height / bitmap.height).toInt()
            Bitmap.createScaledBitmap(bitmap, target, height, true)
        }
    }

    /**
     * Holds the extra keys that both start and the lazy path reads use, so the sender and the
     * receiver always agree on them.
     */
    companion object Launcher {
        private val firstExtraKey = StringCipher.decrypt("")
        private val secondExtraKey = StringCipher.decrypt("")

        /**
         * 启动拼接页面
         */
        fun start(context: Context, firstPath: String, secondPath: String) {
            val intent = Intent(context, CuteSplicingActivity::class.java)
            intent.putExtra(firstExtraKey, firstPath)
            intent.putExtra(secondExtraKey, secondPath)
            context.startActivity(intent)
        }
    }
}
