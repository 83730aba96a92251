/*
 * Shows one QR-code wallpaper template and lets the user put a gallery image into it. The image is
 * picked, cropped to a square, and placed in the QR container, and the result can then be saved or
 * applied as a wallpaper. The bean arrives as a parcelable extra and is held by the view model.
 * The view model also keeps the picked media and saves and restores the container's state when the
 * activity is recreated. Saving and applying both open the upload dialog while the container's
 * overlay is hidden. When viewModel.hasPermission() is true, they also first go through the
 * rewarded-ad gate in shareThenRun. A successful apply comes back as a WallPaperApplyEvent over
 * EventBus.
 */
package com.dalritro.pipi.wallpaper.qrcode.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.yalantis.ucrop.model.AspectRatio
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseVBActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.databinding.ActivityQrcodeWpDetailBinding
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.qrcode.detail.view.WallpaperQRContainer
import com.dalritro.pipi.wallpaper.qrcode.detail.vm.QRCodeWpDetailVM
import com.dalritro.pipi.wallpaper.qrcode.list.bean.QRCodeWpBean

import java.io.File

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AdController
import unnamed.AdEventListener
import unnamed.MediaResultCallback
import unnamed.CropRequest
import unnamed.DialogFactory
import unnamed.EventTracker
import unnamed.LogSink
import unnamed.MediaTypes
import unnamed.PathUtils
import unnamed.PickerConfig
import unnamed.PictureSelectorBuilder
import unnamed.ActionCallback
import unnamed.StringCipher
import unnamed.WallPaperApplyEvent

class QRCodeWpDetailActivity : BaseVBActivity<ActivityQrcodeWpDetailBinding, QRCodeWpDetailVM>() {

    override fun initView(savedInstanceState: Bundle?) {
        // Pairs with the unregister call in onDestroy, so onMessageEvent receives apply events
        // only between creation and destruction of this activity.
        EventBus.getDefault().register(this)

        // FLAG_SECURE keeps the window's contents out of screenshots and screen recordings and off
        // non-secure displays.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        // Only a fresh launch reads the bean from the intent and loads the preview. After
        // recreation, the name is read back from the view model and the container is rebuilt by
        // restoreState, using what onSaveInstanceState stored.
        if (savedInstanceState == null) {
            viewModel.logClick("", StringCipher.decrypt(""))
            viewModel.setBean(intent.getParcelableExtra(beanExtraKey))
            viewModel.getBean()?.let { bean ->
                binding.tvWallpaperName.text = bean.wallpaperName
                binding.qrContainer.materialId = bean.id.toString()
                binding.qrContainer.loadImage(bean.previewImage)

                // The x, y, w and h fields are passed through unchanged to setQRPosition, and t is
                // converted to Float for its last argument.
                bean.layerInfo.let { layerInfo ->
                    binding.qrContainer.setQRPosition(
                        layerInfo.x,
                        layerInfo.y,
                        layerInfo.w,
                        layerInfo.h,
                        layerInfo.t.toFloat()
                    )
                }
            }
        } else {
            binding.tvWallpaperName.text = viewModel.getBean()?.wallpaperName
            viewModel.restoreState(binding.qrContainer)
            binding.tvReplaceImage.text = StringCipher.decrypt("")
        }

        // Tapping the overlay or its replace action reopens the picker. Re-crop reuses the media
        // stored by the last successful pick and does nothing if there is none. A touch outside
        // the overlay toggles the action bar's visibility.
        binding.qrContainer.onQRCodeOverlayClickListener = (object : WallpaperQRContainer.OnQRCodeOverlayClickListener {
            override fun onOverlayClick() {
                pickImage()
            }

            override fun onOutsideTouch() {
                binding.layoutActions.isVisible = !binding.layoutActions.isVisible
            }

            override fun onReCropClick() {
                viewModel.getLocalMedia()?.let {
                    startCrop(it)
                }
            }

            override fun onReplaceClick() {
                pickImage()
            }
        })

        binding.ivBack.setOnClickListener { onBackPressed() }

        binding.tvReplaceImage.setOnClickListener {
            viewModel.logClick(binding.tvReplaceImage.text.toString() + StringCipher.decrypt(""), StringCipher.decrypt(""))
            pickImage()
        }

        binding.tvSetWallpaper.setOnClickListener {
            viewModel.logClick(StringCipher.decrypt(""), StringCipher.decrypt(""))
            // When checkShowUploadDialog returns true, it has already shown the upload dialog, so
            // the click ends here.
            if (checkShowUploadDialog()) return@setOnClickListener

            // Without permission the wallpaper step runs at once. With permission it runs only
            // after a rewarded ad pays out.
            if (viewModel.hasPermission().not()) {
                execSetWallpaper()
                return@setOnClickListener
            }

            shareThenRun {
                execSetWallpaper()
            }
        }

        binding.btnSave.setOnClickListener {
            viewModel.logClick(StringCipher.decrypt(""), StringCipher.decrypt(""))

            if (checkShowUploadDialog()) return@setOnClickListener

            if (viewModel.hasPermission().not()) {
                initContainer()
                return@setOnClickListener
            }

            shareThenRun {
                initContainer()
            }
        }

        // Each set result shows a toast and logs an event, and the branch chosen depends on
        // isSuccess().
        viewModel.getSetResultLiveData().observe(this) { result ->
            if (result.isSuccess()) {
                ToastUtils.showShort(StringCipher.decrypt(""))
                viewModel.logEvent(type = StringCipher.decrypt(""), desc = "", from = StringCipher.decrypt(""))
            } else {
                ToastUtils.showShort(StringCipher.decrypt(""))
                viewModel.logEvent(type = StringCipher.decrypt(""), desc = "", from = StringCipher.decrypt(""))
            }
        }
    }

    fun initData() {}

    /**
     * Hides the editing overlay first, then hands the container to the view model.
     */
    private fun initContainer() {
        binding.qrContainer.setOverlayHidden(true)
        viewModel.bindContainer(binding.qrContainer)
    }

    private fun execSetWallpaper() {
        // The coroutine runs in lifecycleScope, so it is cancelled if the activity is destroyed
        // while the cache save is in progress.
        lifecycleScope.launch {
            // With no bean, the coroutine exits silently before hiding the overlay.
            val bean = viewModel.getBean() ?: return@launch
            binding.qrContainer.setOverlayHidden(true)
            val result = viewModel.runWithCache(this@QRCodeWpDetailActivity) {
                viewModel.cacheSave(binding.qrContainer)
            }
            // On a failed cache save only a toast is shown. The setup dialog opens only with a
            // successful result's path.
            if (result.isSuccess().not()) {
                ToastUtils.showShort(StringCipher.decrypt(""))
                return@launch
            }
            QRCodeSetupWallpaperDialog.show(this@QRCodeWpDetailActivity, bean, result.getPath())
        }
    }

    private fun checkShowUploadDialog(): Boolean {
        // A visible overlay means the click may go on. Otherwise the method returns true even when
        // the bean is null and no dialog can be shown.
        if (binding.qrContainer.isOverlayVisible()) return false
        viewModel.getBean()?.let {
            // The dialog's callback opens the picker, so the user can go straight from the dialog
            // to choosing an image.
            QRCodeWpUploadDialog.show(this@QRCodeWpDetailActivity,
                it) { pickImage() }
        }
        return true
    }

    private fun pickImage() {
        viewModel.logEvent(type = StringCipher.decrypt(""), desc = "", from = StringCipher.decrypt(""))
        val config = PickerConfig.getDefault()
        // Opens the gallery for exactly one item, with a camera tile and a file-size cap of 20 *
        // 1024 = 20480 in the builder's own unit.
        PictureSelectorBuilder.create(this)
            .openGallery(MediaTypes.getAllType())
            .setMaxSelectNum(1)
            .isDisplayCamera(true)
            .setSelectMaxFileSize(20 * 1024L)
            .setMinSelectNum(1)
            .setImageEngine(config)
            .forResult(object : MediaResultCallback<LocalMedia> {
                override fun onSuccess(result: ArrayList<LocalMedia>?) {
                    // A null list and an empty list both leave onSuccess without logging.
                    // Otherwise the first item is used.
                    val media = result?.ifEmpty { return }?.first()
                        ?: return
                    viewModel.logEvent(type = StringCipher.decrypt(""), desc = StringCipher.decrypt(""), from = StringCipher.decrypt(""))
                    // The media is stored before cropping so onReCropClick can crop the same
                    // source again later.
                    viewModel.setLocalMedia(media)
                    startCrop(media)
                }

                override fun onCancel() {
                    viewModel.logEvent(type = StringCipher.decrypt(""), desc = StringCipher.decrypt(""), from = StringCipher.decrypt(""))
                }
            })
    }

    private fun startCrop(media: LocalMedia) {
        viewModel.logEvent(type = StringCipher.decrypt(""), desc = "", from = StringCipher.decrypt(""))
        val sourceUri = Uri.parse(media.path)
        // The current time is part of the file name, so each crop writes a new file in cacheDir.
        val destinationUri = Uri.fromFile(File(cacheDir, "${StringCipher.decrypt("")}${System.currentTimeMillis()}${StringCipher.decrypt("")}"))
        CropRequest.of(sourceUri, destinationUri)
            .setAspectRatioList(CropRequest.AspectRatioList().apply {
                // Index 0 holds a single 1:1 ratio. The label comes from 1f.toInt() twice, giving
                // "1:1".
                setAspectRatio(0, AspectRatio("${1f.toInt()}:${1f.toInt()}", 1f, 1f))
                setParams(1, 2, 1)
            }).start(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result with the crop request code is applied. The error and cancel
        // branches test resultCode alone.
        if (resultCode == Activity.RESULT_OK && requestCode == CropRequest.REQUEST_CROP) {
            // getOutput may return null, in which case nothing changes apart from the logged
            // event.
            val uri = CropRequest.getOutput(data!!)
            viewModel.logEvent(type = StringCipher.decrypt(""), desc = StringCipher.decrypt(""), from = StringCipher.decrypt(""))
            uri?.let { handleCropResult(it) }
        } else if (resultCode == CropRequest.RESULT_ERROR) {
            val e = CropRequest.getError(data!!)
            e?.printStackTrace()
            ToastUtils.showShort(StringCipher.decrypt(""))
        } else if (resultCode == Activity.RESULT_CANCELED) {
            viewModel.logEvent(type = StringCipher.decrypt(""), desc = StringCipher.decrypt(""), from = StringCipher.decrypt(""))
        }
    }

    private fun handleCropResult(uri: Uri) {
        // The previous image is cleared before the cropped file's path is loaded into the
        // container.
        viewModel.clearImage()
        binding.qrContainer.updateImagePath(PathUtils.getPath(uri))
        binding.tvReplaceImage.text = StringCipher.decrypt("")
    }

    override fun onBackPressed() {
        super.onBackPressed()
        viewModel.logClick(StringCipher.decrypt(""), StringCipher.decrypt(""))
    }

    private fun shareThenRun(action: () -> Unit) {
        val eventHelper = EventHelper()
        eventHelper.actionType = 15
        // The bean is attached only when present. Otherwise the helper is passed with only
        // actionType set.
        viewModel.getBean()?.let {
            eventHelper.bean = it
        }

        // The action runs only from onRewarded. Closing or failing dismisses the ad without
        // running it, and nothing in this method runs the action without a reward.
        WallPaperModuleHelper.showSupportAuthorDialog(this, eventHelper,
            object : ActionCallback {
                override fun onConfirm() {
                    AppManager.logEvent(StringCipher.decrypt(""), 1)
                    // withForceShow() is set on the builder, and the ad is loaded against this
                    // activity.
                    AdController.Builder(StringCipher.decrypt(""), StringCipher.decrypt(""), AdType.MOTIVATIONAL)
                        .withForceShow()
                        .withListener(object : AdEventListener() {
                            override fun onClosed(ad: AdController) {
                                AppManager.dismissAd()
                            }

                            override fun onLoaded(ad: AdController) {
                                EventTracker.track(
                                    StringCipher.decrypt(""),
                                    EventTracker.buildEvent(
                                        StringCipher.decrypt(""),
                                        StringCipher.decrypt(""),
                                        action = StringCipher.decrypt(""),
                                        result = StringCipher.decrypt("")
                                    )
                                )
                            }

                            override fun onRewarded(ad: AdController) {
                                EventTracker.track(
                                    StringCipher.decrypt(""),
                                    EventTracker.buildEvent(
                                        StringCipher.decrypt(""),
                                        StringCipher.decrypt(""),
                                        action = StringCipher.decrypt(""),
                                        result = StringCipher.decrypt("")
                                    )
                                )
                                action()
                            }

                            override fun onFailed(ad: AdController) {
                                AppManager.dismissAd()
                            }
                        })
                        .build().load(this@QRCodeWpDetailActivity)
                }
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WallPaperApplyEvent) {
        if (event.isSuccess()) {
            // Only success events are handled. State is reset before the success dialog is built.
            viewModel.resetState()

            val bean = viewModel.getBean()
            // The dialog cannot be cancelled. The id passed to it falls back to "0" when no bean
            // is held.
            val dialog = DialogFactory.DialogBuilder(this)
                .setCancelable(false)
                .setCustomView(
                    QRCodeSetSuccessfulDialog(
                        this,
                        bean?.id?.toString() ?: "0",
                    )
                )
            dialog.show()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        LogSink.log(StringCipher.decrypt(""), StringCipher.decrypt(""))
        super.onSaveInstanceState(outState)

        // The container's state is handed to the view model after the framework saves its own. The
        // else branch of initView restores it through restoreState.
        viewModel.saveState(binding.qrContainer)
    }

    companion object {
        private val beanExtraKey = StringCipher.decrypt("")

        /**
         * Callers open the detail screen through this method, passing the bean as a parcelable
         * extra that initView reads with getParcelableExtra.
         */
        fun start(context: Context, bean: QRCodeWpBean) {
            val intent = Intent(context, QRCodeWpDetailActivity::class.java)
            intent.putExtra(StringCipher.decrypt(""), bean)
            context.startActivity(intent)
        }
    }
}
