/*
 * Gravity wallpaper item that extends BaseBean and serves as a ColorItem, answering the interface
 * getters from its own fields: itemType comes from the constructor type and the id is turned into
 * text. It also carries the preview image, image groups, download and like counts, size and flags
 * such as maskAble and fm.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import unnamed.ColorItem
import unnamed.StringCipher

@Keep
class GravityBean(var type: Int = 0) : BaseBean(), ColorItem {

    var id = 0

    var depth = 0

    var mb = false

    var downloadCount = 0

    var likeCount = 0
    /** Collect and like counts and the user's own state, kept in step by the "mine" lists. */
    var collectNum = 0
    var collectStatus = false
    var likeNum = 0
    var likeStatus = false

    //预览图
    var previewImage: String? = null
    var imageGroup: ArrayList<GravityGroup>? = null

    var xlist: ArrayList<Float>? = null

    var wallpaperName: String? = null

    var size: Long = 0

    var maskAble = false

    var fm = true

    var sourceType = 0

    /**
     * Readable from outside but settable only inside this class; getExecVipFeatures hands it out
     * unchanged.
     */
    var vipFeatures: Int = 0
        private set


    /**
     * Always null, so this item gives no author photo.
     */
    override fun getExecAuthorPhoto(): AuthorBean? = null


    override fun getExecVipFeatures(): Int = vipFeatures

    override val itemType: Int
        get() = type


    /**
     * Decimal text of the id, so 42 becomes "42".
     */
    override fun getExecId(): String = id.toString()

    override fun toString(): String {
        // Collect and like counts and statuses are left out of this string.
        return StringCipher.decrypt("") + type + StringCipher.decrypt("") + id + StringCipher.decrypt("") + depth + StringCipher.decrypt(
            ""
        ) + downloadCount + StringCipher.decrypt("") + likeCount + StringCipher.decrypt("") + previewImage + StringCipher.decrypt(
            ""
        ) + size + StringCipher.decrypt("") + wallpaperName + StringCipher.decrypt("") + imageGroup + StringCipher.decrypt(
            ""
        ) + maskAble + StringCipher.decrypt("") + sourceType + StringCipher.decrypt("") + xlist + StringCipher.decrypt(
            ""
        ) + fm + StringCipher.decrypt("") + mb + StringCipher.decrypt("") + vipFeatures + ")"
    }
}
