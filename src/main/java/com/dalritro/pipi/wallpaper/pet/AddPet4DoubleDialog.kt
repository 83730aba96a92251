/*
 * Shows a centered popup letting the user choose which of the two current pets to replace with
 * petBean. onCreate captures the first two pet views' beans into pet1 and pet2, shows their
 * previews, and then wires the buttons. Each replace button reports the tap and, if its captured
 * pet exists, calls PetManager.replacePet(old, petBean); it then invokes callBack with 1 and
 * dismisses. The close button only reports and dismisses. onShow reports an exposure event each
 * time the popup appears.
 */
package com.dalritro.pipi.wallpaper.pet

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.Callback2
import unnamed.EventTracker
import unnamed.ImageLoader2
import unnamed.PetManager
import unnamed.StringCipher

/**
 * 已有两个宠物时，选择替换其中一个
 */
class AddPet4DoubleDialog(
    var mContext: Context,
    var petBean: PetBean,
    var callBack: Callback2<Int>? = null
) : BaseCenterPopupView(mContext) {

    /**
     * These stay null when fewer than two pet views exist, because loadPreviewImages then skips
     * assignment.
     */
    var pet1: PetBean? = null
    var pet2: PetBean? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_add_pet_for_double
    }

    override fun getMaxWidth(): Int {
        // For example, on a 1080 px wide screen at density 3, 64 dp is 192 px, so the popup is
        // capped at 888 px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun onCreate() {
        super.onCreate()
        // This fills pet1 and pet2 before any button can be tapped, so the click handlers see the
        // captured pets.
        loadPreviewImages()
        bindClickListeners()
    }

    private fun loadPreviewImages() {
        val petViews = PetManager.getPetViews()
        // With fewer than two pets, neither preview is loaded. With more than two, only indices 0
        // and 1 are shown and replaceable.
        if(petViews.size >= 2){
            // 宠物1
            pet1 = petViews[0].currentPetBean()
            ImageLoader2.with(mContext).load(pet1?.previewImage)
                .into(findViewById<ImageView>(R.id.imgPet1))

            // 宠物2
            pet2 = petViews[1].currentPetBean()
            ImageLoader2.with(mContext).load(pet2?.previewImage)
                .into(findViewById<ImageView>(R.id.imgPet2))
        }
    }

    private fun bindClickListeners() {
        // 关闭按钮
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { view ->
            // 日志
            EventTracker.track(
                StringCipher.decrypt(""),
                EventTracker.createParams(
                    StringCipher.decrypt(""), StringCipher.decrypt(""),
                    StringCipher.decrypt(""), StringCipher.decrypt("")
                )
            )
            dismiss()
        }

        // 替换宠物1
        findViewById<TextView>(R.id.tvReplacePet1).setOnClickListener { view ->
            // 日志
            EventTracker.track(
                StringCipher.decrypt(""),
                EventTracker.createParams(
                    StringCipher.decrypt(""), StringCipher.decrypt(""),
                    StringCipher.decrypt(""), StringCipher.decrypt(""),
                    pet1?.wallpaperName ?: ""
                )
            )
            // If pet1 was never captured, no replacement runs, but the callback and dismiss below
            // still happen.
            pet1?.let {
                PetManager.replacePet(it, petBean)
            }
            // The same value 1 is sent from both replace buttons, including when no replacement
            // ran.
            callBack?.call(1)
            dismiss()
        }

        // 替换宠物2
        findViewById<TextView>(R.id.tvReplacePet2).setOnClickListener { view ->
            // 日志
            EventTracker.track(
                StringCipher.decrypt(""),
                EventTracker.createParams(
                    StringCipher.decrypt(""), StringCipher.decrypt(""),
                    StringCipher.decrypt(""), StringCipher.decrypt(""),
                    pet2?.wallpaperName ?: ""
                )
            )
            // This mirrors the pet1 button, using the second captured pet.
            pet2?.let {
                PetManager.replacePet(it, petBean)
            }
            callBack?.call(1)
            dismiss()
        }
    }

    override fun onShow() {
        // The exposure event is reported on every show, not only the first.
        super.onShow()
        // 日志
        EventTracker.track(
            StringCipher.decrypt(""),
            EventTracker.createParams(
                StringCipher.decrypt(""), StringCipher.decrypt(""),
                actionName = StringCipher.decrypt("")
            )
        )
    }

}
