/*
 * Stored form of a quick-start app entry, turned back into a QuickStartAppBean by toBean.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.widget_new.utils.AppEnum
import unnamed.PathBuilder
import unnamed.StringCipher

@Keep
data class QuickStartApp4DbBean(
    val appPackName: String,
    val appName: String,
    var fileUrl: String = "",
    var resId: Int = 0,
    var horizontalResId: Int = 0,
    val verticalResId: Int = 0
) {
    val path: String
        get() {
            // Recomputed on each read as a subdirectory under the application instance, named by
            // appPackName after a decrypted-string replacement.
            val path = PathBuilder.getSubdirPath(
                MainApplication.instance,
                appPackName.replace(StringCipher.decrypt(""), StringCipher.decrypt(""))
            )
            return path
        }

    fun toBean(): QuickStartAppBean {
        //按包名查找对应的AppEnum
        var enum: AppEnum? = null
        for (item in AppEnum.values()) {
            if (item.appPackage == appPackName) {
                enum = item
                break
            }
        }
        // resId comes from the first AppEnum whose appPackage equals appPackName, or 0 if none
        // does, not from this bean's own resId; bitmap is null and both orientation ids are 0.
        return QuickStartAppBean(
            appPackName,
            appName,
            null,
            fileUrl,
            enum?.resId ?: 0,
            0,
            0

        )
    }
}
