/*
 * Holds one process-wide handle on a bound PetService and sends every add, replace, remove, reload
 * and stop request for floating pets through its binder. init must run first: it starts the
 * binding, and only after onServiceConnected stores the binder do the other calls reach the
 * service. Until then they do nothing, and getPetViews returns an empty list. On connection, the
 * pet list saved as JSON in SharedPreferences is restored into the service and a sticky event
 * announces it. Adding a pet may first ask for the draw-over-other-apps permission, then picks a
 * flow by how many pets already float. A shared needsSync flag records pending changes for other
 * code to read and reset.
 */
package unnamed

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import android.text.TextUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.elment.RequestFloatPermissionDialog
import com.dalritro.pipi.wallpaper.pet.AddPet4DoubleDialog
import com.dalritro.pipi.wallpaper.pet.AddPet4SingleDialog
import com.dalritro.pipi.wallpaper.pet.PetAnimLottie
import com.dalritro.pipi.wallpaper.pet.PetBean
import com.dalritro.pipi.wallpaper.pet.PetService
import com.dalritro.pipi.wallpaper.pet.PetView4Float
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.lang.ref.WeakReference

/**
 * As an object, its binder reference, saved-list key and sync flag are shared by every caller in
 * the process.
 */
object PetManager {

    /**
     * init sets this to the Application, held weakly so this singleton does not itself keep it
     * alive.
     */
    var context: WeakReference<Context>? = null
    /**
     * This stays null until the service connects. Because it is weak, every binder call below
     * becomes a no-op if the reference is cleared.
     */
    var binderRef: WeakReference<PetService.PetBinder>? = null

    /**
     * savePetsToPrefs writes and loadPetsFromPrefs reads the JSON pet list under this key, so both
     * must use the same value.
     */
    val spKey: String = StringCipher.decrypt("")

    // 标记是否需要同步宠物状态
    private var needsSync = false

    // ServiceConnection 监听
    private val serviceConnection = object : ServiceConnection {
        // The cast expects the binder that PetService hands back on bind. binderRef must be set
        // before loadPetsFromPrefs runs, because that method pushes the saved list through it.
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Tag.log(StringCipher.decrypt(""))

            val binder = service as PetService.PetBinder
            binderRef = WeakReference(binder)

            // 绑定后，从 SharedPreferences 恢复宠物到 Service
            loadPetsFromPrefs()
        }

        // This only logs and leaves binderRef unchanged.
        override fun onServiceDisconnected(name: ComponentName) {
            Tag.log(StringCipher.decrypt(""))
        }
    }

    /******************************** 同步标志 **********/
    // 读写同步标志
    fun setNeedsSyncValue(value: Boolean) { needsSync = value }
    fun getNeedsSyncValue() = needsSync

    /******************************** 【初始化】启动 PetService **********/
    fun init(application: Application) {
        this.context = WeakReference(application)
        bindPetService(application)
    }

    /**
     * BIND_AUTO_CREATE creates the service when it is not running. The binder arrives later
     * through serviceConnection, not as the result of this call.
     */
    private fun bindPetService(application: Application) {
        val intent = Intent(application, PetService::class.java)
        application.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    /******************************** 【添加】宠物 **********/
    fun addPetWithPermission(context: Context, petBean: PetBean, eg: Callback2<Int>? = null) {
        // Before Android M there is no runtime overlay grant to check, so older versions go
        // straight to the add flow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.isGrantedDrawOverlays()) {
                showAddPetDialog(context, petBean, eg)

            } else {
                // Without the grant, a dialog explains the need, and only its confirm button opens
                // the system request. If access is granted, an event is tracked and the add flow
                // resumes with the same arguments. If it is denied, a toast is shown and nothing
                // is added.
                DialogFactory.DialogBuilder(context)
                    .asCustom(
                        RequestFloatPermissionDialog(context, object : RequestFloatPermissionDialog.FloatPermissionCallback {
                            override fun onConfirm() {
                                AdLifecycleTracker.setResumeFromAd()

                                PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                                    override fun onGranted() {
                                        EventTracker.track(
                                            StringCipher.decrypt(""),
                                            EventTracker.buildParams(
                                                StringCipher.decrypt(""),
                                                StringCipher.decrypt(""),
                                                StringCipher.decrypt(""),
                                                StringCipher.decrypt("")
                                            )
                                        )

                                        showAddPetDialog(context, petBean, eg)
                                    }

                                    override fun onDenied() {
                                        ToastUtils.showShort(StringCipher.decrypt(""))
                                    }
                                })
                            }

                        }, 0)
                    )
                    .show()
            }
        } else {
            showAddPetDialog(context, petBean, eg)
        }
    }

    /**
     * Pets are matched by id only, so another PetBean instance with the same id counts as present.
     * With no binder the list is empty and this returns false.
     */
    fun containsPet(newBean: PetBean): Boolean {
        return getPetViews().any { it.getPetBean().id == newBean.id  }
    }

    // 显示【添加】宠物 Dialog
    private fun showAddPetDialog(context: Context, petBean: PetBean, eg: Callback2<Int>? = null) {
        // A duplicate id stops here with a toast, before any dialog opens or eg is called.
        if (containsPet(petBean)) {
            ToastUtils.showShort(StringCipher.decrypt(""))
            return
        }

        // 根据当前宠物数量选择显示哪个对话框
        val petViews = getPetViews()

        // With 0 pets, the pet is added at once and eg receives 1. With 1 or 2, the matching
        // dialog receives eg and decides. Any other count matches no branch, so nothing is shown
        // and eg is never called.
        when (petViews.size) {
            0 -> { // 还没有宠物，直接添加
                addPet(petBean)
                eg?.call(1)
            }
            1 -> { // 已有一个宠物，显示单宠物对话框
                val dialog = AddPet4SingleDialog(context, petBean, eg)
                DialogFactory.DialogBuilder(context)
                    .asCustom(dialog)
                    .show()
            }
            2 -> { // 已有两个宠物，显示双宠物对话框
                DialogFactory.DialogBuilder(context)
                    .asCustom(AddPet4DoubleDialog(context, petBean, eg))
                    .show()
            }
        }
    }

    /**
     * The flag is set before forwarding, even when no binder is bound and the service call is
     * skipped.
     */
    fun addPet(petBean: PetBean) {
        // 标记需要同步
        needsSync = true

        binderRef?.get()?.addPet(petBean)
    }

    /******************************** 【替换】宠物 **********/
    fun replacePet(oldPetBean: PetBean, newPetBean: PetBean) {
        // 标记需要同步
        needsSync = true

        binderRef?.get()?.replacePet(oldPetBean, newPetBean)
    }

    /******************************** 【移除】宠物 **********/
    fun removePet(petBean: PetBean) {
        // Unlike add, replace and reload, this leaves needsSync unchanged.
        binderRef?.get()?.removePet(petBean)
    }

    // 重载多个宠物
    fun reloadPets() {
        // 标记需要同步
        needsSync = true

        binderRef?.get()?.refreshAllPets()
    }

    /******************************** 【停止】所有宠物 **********/
    fun stopAllPets() {
        // 标记不需要同步
        needsSync = false

        // needsSync is cleared before the service is asked to hide every pet.
        binderRef?.get()?.hideAllPets()
    }

    /******************************** 【宠物】SP 持久化 **********/
    fun loadPetsFromPrefs() {
        // Any exception from reading or parsing is caught and ignored, so unreadable JSON leaves
        // the service's pets as they were.
        try {
            // 从 SharedPreferences 读取保存的宠物 List
            val json = SPUtils.getInstance().getString(spKey)
            // savePetsToPrefs writes an empty string for zero pets, so that case ends here too.
            if (TextUtils.isEmpty(json))
                return

            val saveList = GsonUtils.fromJson<ArrayList<PetBean>>(json, GsonUtils.getListType(PetBean::class.java))
            // A null or empty list changes nothing and posts no event. Otherwise the list replaces
            // the service's pets, and the event is posted sticky so that subscribers registering
            // later still receive it.
            if (saveList != null && saveList.size > 0) {
                // 设置宠物List
                binderRef?.get()?.resetPets(saveList)

                val event = PetsLoadedEvent()
                EventBus.getDefault().postSticky(event)
            }
        } catch (e: Exception) {
        }
    }

    // 保存宠物列表到 SharedPreferences
    fun savePetsToPrefs(petViews: List<PetView4Float>) {
        // Zero pets overwrites the key with an empty string instead of removing it, and
        // loadPetsFromPrefs treats that as nothing saved.
        if (petViews.size <= 0) {
            SPUtils.getInstance().put(spKey, "")

        } else {
            val petList: ArrayList<PetBean> = arrayListOf()

            // Only each view's PetBean is stored, in the order the service returned the views.
            for (pet in petViews) {
                petList.add(pet.getPetBean())
            }

            val json: String = GsonUtils.toJson(petList)
            SPUtils.getInstance().put(spKey, json)
        }
    }

    /******************************** 【动画】文件相关 **********/
    fun getAnimAssetName(animLottie: PetAnimLottie): String {
        // The when is exhaustive over PetAnimLottie, so adding an enum value will not compile
        // until it is mapped here.
        return when (animLottie) {
            PetAnimLottie.DOWN_ANIM -> StringCipher.decrypt("")
            PetAnimLottie.LEFT_ANIM -> StringCipher.decrypt("")
            PetAnimLottie.RIGHT_ANIM -> StringCipher.decrypt("")
            PetAnimLottie.UP_ANIM -> StringCipher.decrypt("")
        }
    }

    fun getPetDir(newPet: PetBean): String {
        // The path is built as cache dir, segment, pet id plus suffix, then a trailing separator,
        // so getPetAnimFile can append the asset name directly.
        return MainApplication.instance.applicationContext?.externalCacheDir?.absolutePath +
                File.separator + StringCipher.decrypt("") +
                File.separator + newPet.id + StringCipher.decrypt("") +
                File.separator
    }

    fun getPetAnimFile(newPet: PetBean, animLottie: PetAnimLottie): File {
        val petDir = getPetDir(newPet)

        // 构建动画文件路径
        val assetName = getAnimAssetName(animLottie)
        return File(petDir + assetName)
    }

    /******************************** 【宠物】UI View 相关 **********/
    fun getPetViews(): List<PetView4Float> {
        // A new empty list is returned when no binder is available.
        return binderRef?.get()?.getPets() ?: ArrayList()
    }

    // Layout 尺寸
    val layoutDimens = LayoutDimens()

    /**
     * Pixel sizes are computed once, when layoutDimens is created, so later changes to display
     * density or navigation bar height are not reflected.
     */
    class LayoutDimens {
        val dialogWidth = ConvertUtils.dp2px(130f)
        val dialogHeight = ConvertUtils.dp2px(130f)
        val buttonSize = ConvertUtils.dp2px(50f)
        val marginSmall = ConvertUtils.dp2px(80f)
        val navBarHeight = BarUtils.getNavBarHeight()

        // Bounds a pet may walk in: below the top margin, above its own height and the navigation bar
        fun topLimit(): Int = marginSmall
        fun bottomInset(): Int = dialogHeight
        fun navInset(): Int = navBarHeight
    }
}
