/*
 * Shows a bottom popup with six wallpaper-making options in a three-column grid, and sends a tap
 * on one of them to its maker screen. A tap first asks for permission through PermissionHelper2.
 * If permission is granted, openMakeActivity matches the option's title to a target activity and
 * hands it to MakeRouter with an OptionCallback. The callback passes the result's type, target
 * class and chosen media to startMakeActivities, which starts the target once for each media item
 * and then dismisses the dialog. If permission is denied, a permission dialog offers the app's
 * settings screen.
 */
package com.dalritro.pipi.wallpaper.make.dialog

import android.app.Activity
import android.content.Intent
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.PermissionUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.DeviceInformation
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.make.MakeWallpaperParameters
import com.dalritro.pipi.wallpaper.make.chargeo.MakeChargeoActivity
import com.dalritro.pipi.wallpaper.make.landing.MakeLandingActivity
import com.dalritro.pipi.wallpaper.make.magic.MakeMagicActivity
import com.dalritro.pipi.wallpaper.make.picture.MakePictureActivity
import com.dalritro.pipi.wallpaper.make.video.MakeVideoActivity
import com.dalritro.pipi.wallpaper.make.wechat.MakeWeChatActivity
import unnamed.Callback2
import unnamed.DialogFactory
import unnamed.MakeRouter
import unnamed.MediaTypes
import unnamed.PermissionHelper2
import unnamed.StringCipher

// 制作弹框
class MakeWallpaperDialog(var activity: Activity) : BaseBottomPopupView(activity) {

    // 构建选项适配器
    val adapter: Adapter by lazy {
        // Runs on first access, which is in onCreate, after dataList has been set, so the order of
        // these two declarations does not matter.
        Adapter().apply {
            setNewData(dataList)
        }
    }

    // 制作选项
    var dataList = mutableListOf<Adapter.MakeOption>().apply {
        // Titles are decrypted once, when the dialog is built. openMakeActivity compares against
        // these decrypted strings, so a title here and its matching case there must decrypt to
        // equal text, or a tap on that option does nothing.
        add(Adapter.MakeOption(StringCipher.decrypt(""), R.mipmap.ic_make_dongtai))
        add(Adapter.MakeOption(StringCipher.decrypt(""), R.mipmap.ic_make_qq))
        add(Adapter.MakeOption(StringCipher.decrypt(""), R.mipmap.ic_make_jingtai))
        add(Adapter.MakeOption(StringCipher.decrypt(""), R.mipmap.ic_make_gravity))
        add(Adapter.MakeOption(StringCipher.decrypt(""), R.mipmap.ic_make_finger))
        add(Adapter.MakeOption(StringCipher.decrypt(""), R.mipmap.ic_make_battery))
    }

    private fun checkPermissionThenLaunch(option: Adapter.MakeOption) {
        // Exactly one of the two overrides below runs, depending on whether the permission request
        // succeeds.
        PermissionHelper2.requestPermission(activity, object : PermissionUtils.SimpleCallback {
            override fun onGranted() {
                openMakeActivity(option)
            }

            override fun onDenied() {
                // Storage refused: explain and offer the app's settings
                DialogFactory.DialogBuilder(activity).asCustom(MakePermissionDialog(activity, PermissionDialogType.reject,
                    object : MakePermissionDialog.PermissionCallback {
                        // Confirm opens the system details page for this app. Close does nothing,
                        // and in neither case is the make dialog dismissed here.
                        override fun onConfirm() = PermissionUtils.launchAppDetailsSettings()
                        override fun close() {}
                    })).show()
            }
        })
    }

    private fun openMakeActivity(option: Adapter.MakeOption) {
        // Titles are compared by string equality, and a title that matches no case falls into the
        // empty else branch. Three options use navigate and three use navigateForResult, and each
        // one passes a new OptionCallback.
        when (option.title) {
            StringCipher.decrypt("") -> MakeRouter.navigate(
                StringCipher.decrypt(""),
                activity,
                MakeChargeoActivity::class.java,
                OptionCallback()
            )
            StringCipher.decrypt("") -> MakeRouter.navigate(
                StringCipher.decrypt(""), 
                activity, 
                MakeVideoActivity::class.java,
                OptionCallback()
            )
            StringCipher.decrypt("") -> MakeRouter.navigateForResult(
                StringCipher.decrypt(""),
                activity, 
                MakeMagicActivity::class.java,
                OptionCallback()
            )
            StringCipher.decrypt("") -> MakeRouter.navigateForResult(
                StringCipher.decrypt(""),
                activity, 
                MakeLandingActivity::class.java,
                OptionCallback()
            )
            StringCipher.decrypt("") -> MakeRouter.navigateForResult(
                StringCipher.decrypt(""),
                activity, 
                MakePictureActivity::class.java,
                OptionCallback()
            )
            StringCipher.decrypt("") -> MakeRouter.navigate(
                StringCipher.decrypt(""),
                activity, 
                MakeWeChatActivity::class.java,
                OptionCallback()
            )
            else -> {
            }
        }
    }

    /**
     * Only the all-media type and the video type start anything. For either one, each item gets
     * its own activity launch, so three selected items open three screens. Any other type launches
     * nothing, but the dialog is still dismissed.
     */
    private fun startMakeActivities(type: Int, targetClass: Class<*>, items: ArrayList<LocalMedia>) {
        val currentActivity = activity
        if (type == MediaTypes.getAllType()) {
            for (media in items) {
                val parameters = MakeWallpaperParameters().apply {
                    setId(media.id.toString())
                    setPath(media.path)
                    setName(buildFileName(media.id, media.mimeType))
                    // size is set as a property, while the other fields go through setters.
                    size = media.size
                    setMimeType(media.mimeType)
                }

                val intent = Intent(currentActivity, targetClass)
                intent.putExtra(StringCipher.decrypt(""), parameters)
                currentActivity.startActivity(intent)
            }
        } else {
            if (type == MediaTypes.getVideoType()) {
                for (media in items) {
                    val parameters = MakeWallpaperParameters().apply {
                        setId(media.id.toString())
                        setPath(media.path)
                        setName(buildFileName(media.id, media.mimeType))
                        size = media.size
                        setMimeType(media.mimeType)
                    }

                    val intent = Intent(currentActivity, targetClass)
                    intent.putExtra(StringCipher.decrypt(""), parameters)
                    currentActivity.startActivity(intent)
                }
            }
        }
        // Reached on every path, including when items is empty or the type matches neither check.
        dismiss()
    }

    private fun buildFileName(mediaId: Long, mimeType: String): String {
        // getExtensionFromMimeType returns null for an unknown MIME type. StringBuffer.append then
        // writes the text "null" in place of the extension.
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
        // The name is built from the media id, an underscore, the device id, a decrypted piece,
        // the current time in milliseconds, another decrypted piece and the extension. For
        // example, media id 42 gives a name that starts with "42_". The timestamp makes names
        // differ when the same item is picked at different milliseconds.
        return StringBuffer().append("${mediaId}_").append(DeviceInformation.getDeviceId()).append(StringCipher.decrypt(""))
            .append(System.currentTimeMillis()).append(StringCipher.decrypt("")).append(extension).toString()
    }

    override fun onCreate() {
        super.onCreate()
        // 关闭按钮
        val imgClose = findViewById<ImageView>(R.id.imgClose)
        imgClose.setOnClickListener { dismiss() }

        // 初始化 Adapter
        val rcvList = findViewById<RecyclerView>(R.id.rcvList)
        // With three columns, the six options fill two rows.
        rcvList.layoutManager = GridLayoutManager(rcvList.context, 3)
        rcvList.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            try {
                // position indexes adapter.data, which holds dataList. Any exception thrown while
                // the permission request starts is caught, so the tap is ignored.
                checkPermissionThenLaunch(adapter.data[position])
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Supplies the layout in which onCreate looks up imgClose and rcvList.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_make_wallpaper
    }

    /**
     * Declared inner so that it can call startMakeActivities on this dialog instance.
     */
    inner class OptionCallback : Callback2<MakeRouter.MakeResult> {
        override fun call(result: MakeRouter.MakeResult) {
            startMakeActivities(result.type, result.targetClass, result.items)
        }
    }

    class Adapter : BaseQuickAdapter<Adapter.MakeOption, BaseViewHolder>(
        R.layout.item_make_wallpaper_dialog_list
    ) {
        /**
         * Each grid cell shows the option's icon and its decrypted title.
         */
        override fun convert(helper: BaseViewHolder, item: MakeOption) {
            val imgIcon = helper.itemView.findViewById<ImageView>(R.id.imgIcon)
            imgIcon.setImageResource(item.iconResId)
            val tvDes = helper.itemView.findViewById<TextView>(R.id.tvDes)
            tvDes.text = item.title
        }

        /**
         * title is both the visible label and the key that openMakeActivity matches on.
         */
        data class MakeOption(var title: String, var iconResId: Int)
    }
}
