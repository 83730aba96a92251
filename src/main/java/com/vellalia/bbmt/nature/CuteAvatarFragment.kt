/*
 * Shows a two-column grid of paired avatar images loaded from the network, and opens a download
 * dialog when a cell is tapped. initView sets up the list's layout, spacing and cell binding, then
 * starts a coroutine tied to the view's lifecycle. That coroutine posts a request, converts the
 * response into a list of CoupleIconBean and assigns it as the list's models.
 */
package com.vellalia.bbmt.nature

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.vellalia.bbmt.R
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.drake.net.Post
import com.dalritro.pipi.wallpaper.base.BaseVBFragment
import com.dalritro.pipi.wallpaper.databinding.CuteFragmentAvatarBinding
import com.dalritro.pipi.wallpaper.databinding.CuteLayoutItemFragmentAvatarBinding
import kotlinx.coroutines.launch
import unnamed.DensityUtils
import unnamed.ResponseConverter
import unnamed.StringCipher
import unnamed.loadRoundedImage

class CuteAvatarFragment : BaseVBFragment<CuteFragmentAvatarBinding, ViewModel>() {


    override fun createBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): CuteFragmentAvatarBinding {
        return CuteFragmentAvatarBinding.inflate(inflater, viewGroup, false)
    }

    override fun initView() {
        // Two columns with an 8 dp gap, converted to pixels; the GRID orientation applies the gap
        // both between columns and between rows.
        binding.rvList.grid(2).divider {
            setDivider(DensityUtils.dp2px(8, binding.rvList.context))
            orientation = DividerOrientation.GRID
        }.setup {
            // Only this one item type is registered, so every model in the list must be a
            // CoupleIconBean.
            addType<CoupleIconBean>(R.layout.cute_layout_item_fragment_avatar)
            onBind {
                val item = getModel<CoupleIconBean>()

                getBinding<CuteLayoutItemFragmentAvatarBinding>().run {
                    avatar0.loadRoundedImage(item.maleImg, DensityUtils.dp2px(5, context))
                    avatar1.loadRoundedImage(item.femaleImg, DensityUtils.dp2px(5, context))
                    name.text = item.iconName
                }


            }
            // The click is bound to the cell's root view, so tapping anywhere in the cell opens
            // the dialog for that cell's bean.
            onClick(R.id.csl_avatar_root) {
                val item = getModel<CoupleIconBean>()

                CuteAvatarDownloadDialog.show(context, item)

            }


        }

        // The coroutine runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed and never writes to a stale binding.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val coupleList = Post<List<CoupleIconBean>>(StringCipher.decrypt("")) {
                    setConverter(ResponseConverter())
                }

                val list = coupleList.await()
                // Assigning models replaces the whole list at once rather than appending to it.
                binding.rvList.models = list

            } catch (e: Exception) {
                // 请求失败时忽略，列表保持不变
            }

        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
