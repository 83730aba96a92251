/*
 * Wires four feature buttons to one flow: a click records the chosen action, checks a runtime
 * permission, and either opens the picture selector at once or requests the permission first, with
 * the launcher's callback resuming the same action. The selector allows two images for the puzzle
 * action and one for every other action. Its success callback sends the picked media paths to a
 * different screen for each action. selectedAction is the only state carried across the permission
 * round-trip.
 */
package com.vellalia.bbmt.nature

import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import com.luck.picture.lib.entity.LocalMedia
import com.dalritro.pipi.wallpaper.base.BaseVBFragment
import com.dalritro.pipi.wallpaper.databinding.CuteFragmentBeautifyBinding
import unnamed.MediaResultCallback
import unnamed.setCompress
import unnamed.setCropEnabled
import unnamed.setEnableCrop
import unnamed.MediaTypes
import unnamed.PickerConfig
import unnamed.PictureSelectorBuilder
import unnamed.StringCipher

class CuteBeautifyFragment : BaseVBFragment<CuteFragmentBeautifyBinding, ViewModel>() {

    companion object {
        private const val ACTION_STICKER = 0
        private const val ACTION_FILTER = 1
        private const val ACTION_PUZZLE = 2
        private const val ACTION_HAIRSTYLE = 3
    }

    /**
     * Carries the action across the asynchronous permission request, because the launcher callback
     * receives only the granted flag.
     */
    private var selectedAction: Int = ACTION_STICKER

    /**
     * Registered as a property initializer so the launcher exists before the fragment starts,
     * which registerForActivityResult requires. When permission is denied, a toast is shown and
     * the gallery is not opened.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) openPictureSelector(selectedAction)
        else Toast.makeText(context, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show()
    }

    /**
     * Every button goes through here, so the action is stored before any permission dialog can
     * appear.
     */
    private fun requestMedia(action: Int) {
        selectedAction = action
        // The same permission name is used for both the check and the launch request.
        val permission = StringCipher.decrypt("")
        if (ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
            openPictureSelector(action)
        } else {
            permissionLauncher.launch(permission)
        }
    }

    private fun openPictureSelector(action: Int) {
        // Puzzle splices two images, so ACTION_PUZZLE gives 2 and every other action gives 1. The
        // same value sets both the selection mode and the maximum selection count.
        val maxCount = if (action == ACTION_PUZZLE) 2 else 1
        // Cropping is enabled only for single-image actions, never for the two-image puzzle.
        PictureSelectorBuilder.create(requireActivity())
            .openGallery(MediaTypes.getAllType())
            .setSelectionMode(maxCount)
            .setEnableCrop(false)
            .setImageEngine(PickerConfig.instance())
            .setCompress(false)
            .setCropEnabled(action != ACTION_PUZZLE)
            .setMaxSelectNum(maxCount)
            .forResult(object : MediaResultCallback<LocalMedia> {
                override fun onSuccess(result: ArrayList<LocalMedia>?) {
                    // A null or empty result does nothing. Every single-image action uses only the
                    // first item's path.
                    result?.takeIf { it.isNotEmpty() }?.let { list ->
                        when (action) {
                            // Sticker and hairstyle both open CuteStickerActivity and differ only
                            // in the third argument, 1 versus 2.
                            ACTION_STICKER -> CuteStickerActivity.Launcher.launch(requireContext(), list[0].availablePath, 1)
                            ACTION_FILTER -> CuteFilterActivity.start(requireContext(), list[0].availablePath)
                            ACTION_PUZZLE -> {
                                // Up to two images may be picked, but the user can stop at one.
                                // With a single image, a toast is shown instead of opening the
                                // splicing screen.
                                if (list.size >= 2) CuteSplicingActivity.Launcher.start(requireContext(), list[0].availablePath, list[1].availablePath)
                                else Toast.makeText(
                                    context, StringCipher.decrypt(""), Toast.LENGTH_SHORT
                                ).show()
                            }
                            ACTION_HAIRSTYLE -> CuteStickerActivity.Launcher.launch(requireContext(), list[0].availablePath, 2)
                        }
                    }
                }
                // Cancelling leaves selectedAction at its last value. The next click overwrites it
                // anyway.
                override fun onCancel() {}
            })
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): CuteFragmentBeautifyBinding {
        // Inflates without attaching to the container, because a fragment's view is added to its
        // container by the fragment system.
        return CuteFragmentBeautifyBinding.inflate(inflater, container, false)
    }

    /**
     * Each button passes its own action constant, which selects both the selection limit and the
     * target screen.
     */
    override fun initView() {
        binding.ivFeatureSticker.setOnClickListener { requestMedia(ACTION_STICKER) }
        binding.ivFeatureFilter.setOnClickListener { requestMedia(ACTION_FILTER) }
        binding.ivFeaturePuzzle.setOnClickListener { requestMedia(ACTION_PUZZLE) }
        binding.ivFeatureHairstyle.setOnClickListener { requestMedia(ACTION_HAIRSTYLE) }
    }

}
