/*
 * Holds one magic effect's metadata and element list and adapts it to the base-bean and ColorItem
 * contracts: the constructor's type becomes itemType, id is reported as a string, vipFeatures
 * passes straight through, and no author photo is ever supplied.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.magic.element.ElementBean
import unnamed.ColorItem
import unnamed.StringCipher

@Keep
class MagicBean(

    var type: Int = 0,

    ) : BaseBean(), ColorItem {

    /** 作者名 */
    var auhor: String? = null

    /** 该特效下载次数 */
    var downloadCount: Int = 0

    var make: Boolean = false

    /**
     * Starts as an empty mutable list, so callers can add elements without a null check.
     */
    var elementGroup = arrayListOf<ElementBean>()

    /** 特效id */
    var id: Int = 0

    /** 点赞次数 */
    var likeCount: Int = 0

    /** 预览图 */
    var previewImage: String? = null

    /** 原始图 */
    var sourceImage: String? = null

    /** 大小 */
    var size: Int = 0

    /** 要求vip的类型 */
    var vipFeatures: Int = 0

    /** 特效名称 */
    var wallpaperName: String? = null

    var userMake: Boolean = false

    override fun getExecId(): String {
        // An Int always converts to a non-empty string, so id 0 yields "0".
        return id.toString()
    }

    override fun getExecAuthorPhoto(): AuthorBean? {
        // Always null, so callers must cope with a missing author photo.
        return null
    }

    override fun getExecVipFeatures(): Int {
        return vipFeatures
    }

    /**
     * Read live from type, so reassigning type changes the reported itemType.
     */
    override val itemType: Int
        get() = type

    /**
     * Appends every field in turn and closes with a parenthesis.
     */
    override fun toString(): String {
        return StringCipher.decrypt("") + type +
                StringCipher.decrypt("") + auhor +
                StringCipher.decrypt("") + downloadCount +
                StringCipher.decrypt("") + elementGroup +
                StringCipher.decrypt("") + id +
                StringCipher.decrypt("") + likeCount +
                StringCipher.decrypt("") + previewImage +
                StringCipher.decrypt("") + sourceImage +
                StringCipher.decrypt("") + size +
                StringCipher.decrypt("") + vipFeatures +
                StringCipher.decrypt("") + wallpaperName +
                StringCipher.decrypt("") + userMake +
                StringCipher.decrypt("") + make +
                ")"
    }
}
