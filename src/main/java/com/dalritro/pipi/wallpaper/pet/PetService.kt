/*
 * Bound service whose binder owns the list of floating pet views and one shared pet dialog;
 * clients bind, then reset, add, remove, replace, refresh or hide pets through the binder.
 * Removing and adding both save the current list with PetManager.savePetsToPrefs and post
 * PetListChangedEvent on EventBus so subscribers can redraw. Adding happens only after PetLoader
 * reports success, and that path also posts PetAddedEvent. Each onBind builds a fresh binder, and
 * onDestroy releases only the most recent one.
 */
package com.dalritro.pipi.wallpaper.pet

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.view.WindowManager
import com.blankj.utilcode.util.ToastUtils
import org.greenrobot.eventbus.EventBus
import unnamed.PayCallback
import unnamed.PetAddedEvent
import unnamed.PetListChangedEvent
import unnamed.PetLoader
import unnamed.PetManager
import unnamed.StringCipher
import java.util.Collections

class PetService : Service() {

    /**
     * Replaced on every onBind, so only the latest binder is released in onDestroy.
     */
    private var binder: PetBinder? = null

    override fun onCreate() {
        super.onCreate()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
        binder?.release()
    }

    override fun onBind(intent: Intent): IBinder? {
        binder = PetBinder()
        return binder
    }

    inner class PetBinder : Binder() {

        private var dialog: PetDialog? = null
        /**
         * Wrapped with Collections.synchronizedList so single add, remove and clear calls are
         * serialized.
         */
        private var pets: MutableList<PetView4Float> = Collections.synchronizedList(mutableListOf())
        /**
         * Looked up on first access only.
         */
        private val winManager by lazy { getSystemService(StringCipher.decrypt("")) as WindowManager }

        fun hideAllPets() {
            pets.forEach { it.hide() }
        }

        fun getPets(): List<PetView4Float> {
            return pets
        }

        /**
         * Builds one new view per bean in list order; unlike removePet and addPet it neither saves
         * to prefs nor posts events.
         */
        fun resetPets(list: ArrayList<PetBean>) {
            pets.clear()
            list.forEach {
                pets.add(PetView4Float(this@PetService, it))
            }
        }

        fun refreshAllPets() {
            pets.forEach { view -> view.refresh() }
        }

        //移除指定宠物浮窗
        fun removePet(bean: PetBean) {
            // Matches on id; if several views share an id, all are hidden but only the last match
            // is removed from the list.
            var target: PetView4Float? = null
            pets.forEach {
                if (it.getBean().id == bean.id) {
                    it.hide()
                    target = it
                }
            }
            target?.let { pets.remove(it) }
            // Saves and posts even when nothing matched, so prefs follow the list either way.
            PetManager.savePetsToPrefs(pets)
            EventBus.getDefault().post(PetListChangedEvent())
        }

        fun setDialog(dialog: PetDialog?) {
            this.dialog = dialog
        }

        fun getDialog() = dialog

        fun dismissDialog() {
            dialog?.dismiss()
        }

        //刷新已有浮窗后加载新宠物，成功后创建浮窗并保存
        fun addPet(bean: PetBean) {
            refreshAllPets()
            // Saving and both events happen only in onSuccess; on failure the list stays unchanged
            // and only a toast is shown.
            PetLoader(bean, object : PayCallback<PetBean, PetBean> {
                override fun onSuccess(result: PetBean) {
                    val newView = PetView4Float(this@PetService, bean).refresh()
                    pets.add(newView)
                    PetManager.savePetsToPrefs(pets)
                    EventBus.getDefault().post(PetAddedEvent())
                    EventBus.getDefault().post(PetListChangedEvent())
                }

                override fun onFailure(result: PetBean) {
                    ToastUtils.showShort(StringCipher.decrypt(""))
                }
            }).load()
        }

        //展示宠物弹窗
        fun showPetDialog(bean: PetBean) {
            // The dialog is created once and reused until setDialog replaces it.
            if (dialog == null) dialog = PetDialog(this@PetService)
            dialog?.show(bean)
        }

        //替换宠物
        fun replacePet(oldBean: PetBean, newBean: PetBean) {
            // The old pet is removed and saved first; the new view joins the list later, when
            // addPet's loader succeeds.
            removePet(oldBean)
            refreshAllPets()
            addPet(newBean)
        }

        fun release() {
        }
    }
}
