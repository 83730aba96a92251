/*
 * Landing wallpaper item that extends BaseBean and serves as a ColorItem, answering the interface
 * getters from its own type, id and vipFeatures and giving no author photo. It holds preview and
 * source images, counts, size, user flags and a list of element groups, all printed by toString.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import unnamed.ColorItem
import unnamed.StringCipher

@Keep
class LandingBean(var type: Int = 0) : BaseBean(), ColorItem {
    var auhor: String? = null
    var downloadCount = 0
    /**
     * Starts as an empty list rather than null, so callers can iterate it without a check.
     */
    var elementGroup: ArrayList<LandingElementGroupBean> = ArrayList()
    var id = 0
    var likeCount = 0
    var previewImage: String? = null
    var sourceImage: String? = null
    var size = 0
    var vipFeatures = 0
    var wallpaperName: String? = null
    var userMake = false
    var make = false
        /**
         * Settable only inside this class, yet toString still prints it.
         */
        private set


    override fun getExecAuthorPhoto(): AuthorBean? = null


    override fun getExecVipFeatures(): Int = vipFeatures

    override val itemType: Int
        get() = type


    /**
     * Decimal text of the id, so 7 becomes "7".
     */
    override fun getExecId(): String = id.toString()

    override fun toString(): String {
        return StringCipher.decrypt("") + type + StringCipher.decrypt("") + auhor + StringCipher.decrypt("") + downloadCount + StringCipher.decrypt(
            ""
        ) + elementGroup + StringCipher.decrypt("") + id + StringCipher.decrypt("") + likeCount + StringCipher.decrypt(
            ""
        ) + previewImage + StringCipher.decrypt("") + sourceImage + StringCipher.decrypt(
            ""
        ) + size + StringCipher.decrypt("") + vipFeatures + StringCipher.decrypt(
            ""
        ) + wallpaperName + StringCipher.decrypt("") + userMake + StringCipher.decrypt(
            ""
        ) + make + ")"
    }
}
