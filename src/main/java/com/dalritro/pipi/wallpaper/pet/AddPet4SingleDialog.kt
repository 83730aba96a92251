/*
 * Shows a centered popup that offers to add the given pet alongside the one already on the
 * desktop, or to put it in that pet's place. When the popup is created, initData saves the
 * on-screen pet in pet1, but only if exactly one pet view exists, and initListener then attaches
 * the close, add and replace views to the companion handlers. Add and replace each report an
 * event, change PetManager, call callBack with 1 and dismiss the popup. Close only reports an
 * event and dismisses.
 */
package com.dalritro.pipi.wallpaper.pet

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.Callback2
import unnamed.EventTracker
import unnamed.PetManager
import unnamed.StringCipher

/**
 * 添加或替换宠物弹窗
 */
class AddPet4SingleDialog(context: Context, bean: PetBean, callBack: Callback2<Int>? = null) : BaseCenterPopupView(context) {
    var mContext: Context = context
    var petBean: PetBean = bean
    var pet1: PetBean? = null
    /**
     * Invoked with 1 after either add or replace, and never on close, so the caller cannot tell
     * which of the two was chosen.
     */
    var callBack: Callback2<Int>? = callBack
    companion object {
        private fun onAddPetClick(dialog: AddPet4SingleDialog, view: View) {
            EventTracker.reportCustomEvent(StringCipher.decrypt(""), EventTracker.buildParams(StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt("")))
            PetManager.addPet(dialog.petBean)
            dialog.callBack?.call(1)
            dialog.dismiss()
        }

        private fun onReplacePetClick(dialog: AddPet4SingleDialog, view: View) {
            EventTracker.reportCustomEvent(StringCipher.decrypt(""), EventTracker.buildParams(StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt("")))
            // When pet1 is null (zero or several pets on screen), nothing is replaced, yet the
            // callback below still fires with 1 and the popup closes.
            dialog.pet1?.let {
                PetManager.replacePet(it, dialog.petBean)
            }
            dialog.callBack?.call(1)
            dialog.dismiss()
        }

        private fun onCloseClick(dialog: AddPet4SingleDialog, view: View) {
            EventTracker.reportCustomEvent(StringCipher.decrypt(""), EventTracker.buildParams(StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt("")))
            dialog.dismiss()
        }
    }
    /**
     * 最大宽度
     */
    override fun getMaxWidth(): Int {
        // For example, a 1080 px wide screen at density 3 gives 64dp = 192 px, so the width is
        // capped at 888 px, leaving 32dp of margin on each side.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_add_pet_for_single

    override fun onShow() {
        super.onShow()
        EventTracker.reportCustomEvent(StringCipher.decrypt(""), EventTracker.buildParams(StringCipher.decrypt(""), StringCipher.decrypt(""), action = StringCipher.decrypt("")))
    }

    override fun onCreate() {
        super.onCreate()
        // pet1 is captured once, when the popup is built, so it reflects the pets on screen at
        // that moment and not at the moment replace is tapped.
        initData()
        initListener()
    }

    // 桌面上只有一只宠物时，记下它以便替换
    private fun initData() {
        val petList = PetManager.getPetViews()
        // With zero or two or more pets, pet1 stays null and the replace handler leaves PetManager
        // untouched.
        if (petList.size == 1) {
            pet1 = petList[0].mPetBean
        }
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { onCloseClick(this, it) }
        findViewById<ConstraintLayout>(R.id.clAddPet).setOnClickListener { onAddPetClick(this, it) }
        findViewById<ConstraintLayout>(R.id.clReplacePet).setOnClickListener { onReplacePetClick(this, it) }

    }
}
