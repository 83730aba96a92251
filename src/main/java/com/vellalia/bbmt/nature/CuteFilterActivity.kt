/*
 * Lets the user apply server-side filters to a local image and save the filtered result. The image
 * is decoded off the main thread into originalBitmap. Tapping a thumbnail in the horizontal list
 * selects a FilterItem. selectFilter then shows the original, a cached result, or posts the image
 * as Base64 JPEG and shows the decoded reply. Results are cached by filter type, and the shown one
 * is held in currentBitmap, which saveImage writes through MediaSaver.
 */
package com.vellalia.bbmt.nature

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.bbmt.R
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.drake.net.Post
import com.dalritro.pipi.wallpaper.base.BaseVBActivity
import com.dalritro.pipi.wallpaper.databinding.CuteActivityFilterBinding
import com.dalritro.pipi.wallpaper.databinding.CuteLayoutItemFilterBinding
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Base64JsonRequestBody
import unnamed.DensityUtils
import unnamed.FilterItem
import unnamed.MediaSaver
import unnamed.StringCipher
import unnamed.loadRoundedWithPlaceholder

class CuteFilterActivity : BaseVBActivity<CuteActivityFilterBinding, ViewModel>() {

    companion object {
        private val emptyText: String = StringCipher.decrypt("")


        fun start(context: Context, imagePath: String) {
            context.startActivity(Intent(context, CuteFilterActivity::class.java).apply {
                putExtra(StringCipher.decrypt(""), imagePath)
            })
        }

        /**
         * Each entry pairs the numeric filter type sent to the server with a display name and a
         * thumbnail resource; selectedIndex refers to positions in this list.
         */
        private val filters = listOf(
            FilterItem(0, StringCipher.decrypt(""), R.mipmap.dtqn),
            FilterItem(5, StringCipher.decrypt(""), R.mipmap.dt8s),
            FilterItem(13, StringCipher.decrypt(""), R.mipmap.dtee),
            FilterItem(15, StringCipher.decrypt(""), R.mipmap.dt0v),
            FilterItem(29, StringCipher.decrypt(""), R.mipmap.dtas),
            FilterItem(35, StringCipher.decrypt(""), R.mipmap.dt4v),
            FilterItem(37, StringCipher.decrypt(""), R.mipmap.dtvt),
            FilterItem(39, StringCipher.decrypt(""), R.mipmap.dt_s),
            FilterItem(40, StringCipher.decrypt(""), R.mipmap.dtkd),
            FilterItem(51, StringCipher.decrypt(""), R.mipmap.dtdh),
            FilterItem(67, StringCipher.decrypt(""), R.mipmap.dtts),
        )
    }

    /**
     * If the extra is missing the path is empty, decodeFile returns null, and originalBitmap stays
     * null, so no filter request is ever sent.
     */
    private val imagePath: String by lazy {
        intent.getStringExtra(StringCipher.decrypt("")) ?: ""
    }
    /**
     * Stays null until the background decode finishes.
     */
    private var originalBitmap: Bitmap? = null
    /**
     * Null whenever no filtered result is shown, which makes saveImage do nothing.
     */
    private var currentBitmap: Bitmap? = null
    private var selectedIndex = 0
    /**
     * Keyed by filterType and kept for the activity's lifetime, so choosing a filter again reuses
     * its bitmap instead of posting again.
     */
    private val filterCache = mutableMapOf<Int, Bitmap>()

    override fun initView(savedInstanceState: Bundle?) {
        binding.backButton.setOnClickListener { finish() }

        // Decoding runs on IO, but the field and the view are set on Main, so all state changes
        // happen on the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            val bitmap = BitmapFactory.decodeFile(imagePath)
            withContext(Dispatchers.Main) {
                originalBitmap = bitmap
                binding.previewImage.setImageBitmap(bitmap)
            }
        }

        setupFilterList()

        binding.saveButton.setOnClickListener { saveImage() }
    }

    private fun setupFilterList() {
        binding.filterList.linear(RecyclerView.HORIZONTAL).divider {
            setDivider(DensityUtils.dp(4, binding.filterList.context))
        }.setup {
            addType<FilterItem>(R.layout.cute_layout_item_filter)
            onBind {
                val item = getModel<FilterItem>()
                val binding = getBinding<CuteLayoutItemFilterBinding>()

                binding.name.text = if (item.isNoFilter) "" else item.name
                // Only the selected position shows the border; the click handler rebinds the whole
                // list so the old border is cleared.
                binding.selectedBorder.isVisible = modelPosition == selectedIndex
                binding.filter.setImageResource(item.thumbResId)
                binding.filter.loadRoundedWithPlaceholder(item.thumbResId, DensityUtils.dp(12, context))
            }
            onClick(R.id.iv_filter) {
                selectedIndex = modelPosition
                binding.filterList.bindingAdapter.notifyDataSetChanged()
                selectFilter(getModel<FilterItem>())
            }
        }
        binding.filterList.bindingAdapter.models = filters
    }

    private fun selectFilter(item: FilterItem) {
        // Showing the original clears currentBitmap, so saving is disabled until another filter
        // succeeds.
        if (item.isNoFilter) {
            currentBitmap = null
            binding.previewImage.setImageBitmap(originalBitmap)
            return
        }

        val cached = filterCache[item.filterType]
        if (cached != null) {
            currentBitmap = cached
            binding.previewImage.setImageBitmap(cached)
            return
        }

        // A tap before the original is decoded, or after decoding failed, is ignored without
        // showing the loading view.
        val origin = originalBitmap ?: return
        binding.loadingView.isVisible = true

        lifecycleScope.launch {
            try {
                // The original image is sent as Base64-encoded JPEG; the filtered result comes back the same way
                val base64 = withContext(Dispatchers.IO) {
                    // JPEG at quality 85 is encoded off the main thread; NO_WRAP keeps the Base64
                    // on one line for the JSON body.
                    Base64.encodeToString(ByteArrayOutputStream().apply {
                        origin.compress(Bitmap.CompressFormat.JPEG, 85, this)
                    }.toByteArray(), Base64.NO_WRAP)
                }

                // The body carries the filter type, the encoded image and a fixed value of 2;
                // await suspends until the reply is parsed as a string map.
                val response = Post<Map<String, String>>(StringCipher.decrypt("")) {
                    body = Base64JsonRequestBody(
                        StringCipher.decrypt("") to item.filterType,
                        StringCipher.decrypt("") to base64,
                        StringCipher.decrypt("") to 2
                    )
                }.await()
                // A missing key or bytes that do not decode leave the preview unchanged without a
                // toast; only thrown exceptions reach the toast below.
                val resultBase64 = response[StringCipher.decrypt("")]
                if (resultBase64 != null) {
                    val bytes = Base64.decode(resultBase64, Base64.NO_WRAP)
                    val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    if (bitmap != null) {
                        filterCache[item.filterType] = bitmap
                        currentBitmap = bitmap
                        binding.previewImage.setImageBitmap(bitmap)
                    }
                }
            } catch (e: Exception) {
                android.widget.Toast.makeText(
                    this@CuteFilterActivity,
                    StringCipher.decrypt(""),
                    android.widget.Toast.LENGTH_SHORT
                ).show()
            } finally {
                // Runs after success, failure or an empty reply, so the loading view never stays
                // visible.
                binding.loadingView.isVisible = false
            }
        }
    }

    private fun saveImage() {
        // Only a filtered result can be saved; with the original shown this returns at once.
        val bitmap = currentBitmap ?: return
        // Saving runs on IO, and the toast is switched back to Main because toasts must be shown
        // from the UI thread.
        lifecycleScope.launch(Dispatchers.IO) {
            MediaSaver.saveBitmap(this@CuteFilterActivity, bitmap)
            withContext(Dispatchers.Main) {
                android.widget.Toast.makeText(
                    this@CuteFilterActivity, StringCipher.decrypt(""),
                    android.widget.Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
