/*
 * Shows one category's emoji as a three-column image grid loaded from a server. newInstance stores
 * the category in the fragment arguments, and the lazy category property reads it back when the
 * request body is built. onViewCreated configures the adapter's item layout, image binding and tap
 * handler before starting the load, whose result replaces the adapter's models; tapping an image
 * opens a download dialog for that item.
 */
package com.vellalia.bbmt.nature

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.bbmt.R
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.drake.net.Post
import com.dalritro.pipi.wallpaper.databinding.CuteLayoutItemEmojiListBinding
import kotlinx.coroutines.launch
import unnamed.Base64JsonRequestBody
import unnamed.DensityUtils
import unnamed.StringCipher
import unnamed.loadRoundedImage

class CuteEmojiPageFragment : Fragment() {

    /**
     * Read once, on first use; a missing arguments bundle or value falls back to an empty
     * category.
     */
    private val category: String by lazy {
        arguments?.getString(StringCipher.decrypt("")).orEmpty()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.cute_fragment_emoji_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The inflated layout's root must be a RecyclerView, or this cast throws.
        val recycler = view as RecyclerView
        recycler.grid(3).divider {
            setDivider(DensityUtils.dpToPx(8, recycler.context))
            orientation = DividerOrientation.GRID
        }.setup {
            addType<CuteEmojiItemBean>(R.layout.cute_layout_item_emoji_list)
            onBind {
                val decryptedUrl = getModel<CuteEmojiItemBean>().sourceUrl
                getBinding<CuteLayoutItemEmojiListBinding>().emoji.loadRoundedImage(decryptedUrl, DensityUtils.dpToPx(8, context))
            }
            // The handler is registered per item view; getModel returns the model at the tapped
            // position.
            R.id.iv_emoji.onClick {
                val item = getModel<CuteEmojiItemBean>()
                CuteEmojiDownloadDialog.show(context, item)
            }
        }
        loadEmojis(recycler)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun loadEmojis(view: RecyclerView) {
        // Tied to the view lifecycle, so the request is cancelled if the view is destroyed before
        // it returns.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val items = Post<List<CuteEmojiItemBean>>(StringCipher.decrypt("")) {
                    body = Base64JsonRequestBody(StringCipher.decrypt("") to category)
                }.await()
                // Replaces the whole list; an empty response clears the grid.
                view.bindingAdapter.models = items
            } catch (e: Exception) {
                // Load errors are ignored.
            }
        }
    }

    companion object {
        private val ARG_CATEGORY = StringCipher.decrypt("")

        fun newInstance(category: String): CuteEmojiPageFragment {
            val f = CuteEmojiPageFragment()
            f.arguments = Bundle().apply { putString(StringCipher.decrypt(""), category) }
            return f
        }
    }
}
