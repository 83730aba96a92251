/*
 * Holds one wallpaper record: video and image URLs, like and collect counters, author and keyword
 * data for a waterfall feed, and flags for wallpapers the user made. Cover and background URLs
 * come from the first and second entries of imageGroup. Either one falls back to an empty string
 * when the list, the entry or its imgUrl is missing. The ColorItem overrides expose type, id,
 * author and vipFeatures directly, so writing those fields changes what the overrides return.
 * toString joins most fields into one string.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.base.bean.BaseBean

import java.util.ArrayList

import unnamed.StringCipher
import unnamed.ColorItem

/**
 * 壁纸bean
 *
 */
@Keep
open class WallPaperBean(type : Int = 0) : BaseBean(), ColorItem {

    /**
     * 弹窗  播放位置
     */
    var startPlayTime : Long = 0

    var vipFeatures: Int = 0        // 是否 会员特权

    /**
     * 是否正在播放
     */
    var isClick:Boolean = false

    /**
     * The constructor argument, default 0, only seeds this field; itemType reads it on each
     * access, so later writes to type change itemType too.
     */
    var type: Int = type   //壁纸类型
    var videoUrl: String? = ""
    // 链接地址
    var downloadUrl: String? = ""
    var collectNum: Int = 0
    /**
     * Nothing in this class keeps this text in step with collectNum, so callers must set both.
     */
    var collectNumStr: String = ""      // 收藏模块
    var designer: String = ""
    var likeNum: Int = 0
    /**
     * Like collectNumStr, this is set separately from likeNum and is not derived from it here.
     */
    var likeNumStr: String = ""     // 点赞数
    var tags: String? = ""
    var downloadNum: Int = 0
    var wallpaperImg: String = ""
    var likeStatus: Boolean = false
    //壁纸id
    var id: Int = 0

    /**
     * 是否 收藏
     */
    var collectStatus: Boolean = false

    var wallpaperName: String = ""
    var categoryId: Int = 0
    // 大图
    var imageGroup : ArrayList<BigImageBean>? = arrayListOf()
    var videoSize: String = ""
    var reSizeImg:String=""
    /**
     * 视频 封面
     */
    var videoImg: String? = ""
    var imgUrls: ArrayList<String>? = arrayListOf()

    // =========== 他人创作模块类型 瀑布流  ==================

    /**
     * 作者头像
     */
    var author : AuthorBean ?= null

    /**
     * 创作 时间标签
     */
    var tagDes : String ? = ""
    var tagName : String ? = ""
    var tagDayStr : String ? = ""
    var rowDoc : String ? = ""
    var week : String ? = ""

    /**
     * 关键词
     */
    var wds:ArrayList<KeyWordsBean> = arrayListOf()

    // ========= 用户创作壁纸有关数据  ==================

    var make: Boolean = false       // 是否 我的创作
    var userMakeWallpaper: Boolean = false
    var userMakeWallpaperId: String ? = null     // 用户创作壁纸id
    var isSelect: Boolean = false        // 是否 选中当前数据
    var previewImage: String? = ""
    var localPathBean : LocalPathBean?= null
    var isOccupy : Boolean = false

    /**
     * The chain yields an empty string for a null list, an empty list, a null entry or a null
     * imgUrl.
     */
    fun getCoverUrl(): String {

        return imageGroup?.let {

            // The size check guards the index, so an empty list returns empty instead of throwing
            // IndexOutOfBoundsException.
            if (it.size >= 1) {
                it[0]?.imgUrl?:""
            } else {
                ""
            }

        }?:""
    }

    fun getBgUrl(): String {

        return imageGroup?.let {

            // Needs at least two images; with exactly one, getCoverUrl returns its URL while this
            // returns empty.
            if (it.size >= 2) {
                it[1]?.imgUrl?:""
            } else {
                ""
            }

        }?:""
    }

    override val itemType: Int get() = type

    override fun getExecId(): String {

        // Decimal text of id, so the default 0 gives "0", never an empty string.
        return id.toString()
    }

    override fun getExecAuthorPhoto(): AuthorBean? = author

    override fun getExecVipFeatures(): Int = vipFeatures

    override fun toString(): String {
        // Each value follows a StringCipher.decrypt result in this fixed order, ending with ")";
        // null fields print as "null", and pageNo, wallpaperExposure and wallpaperIntentionPercent
        // are not declared in this class.
        return StringCipher.decrypt("") + type +
                StringCipher.decrypt("") + pageNo +
                StringCipher.decrypt("") + videoUrl +
                StringCipher.decrypt("") + downloadUrl +
                StringCipher.decrypt("") + collectNum +
                StringCipher.decrypt("") + collectNumStr +
                StringCipher.decrypt("") + designer +
                StringCipher.decrypt("") + likeNum +
                StringCipher.decrypt("") + likeNumStr +
                StringCipher.decrypt("") + tags +
                StringCipher.decrypt("") + downloadNum +
                StringCipher.decrypt("") + wallpaperImg +
                StringCipher.decrypt("") + likeStatus +
                StringCipher.decrypt("") + id +
                StringCipher.decrypt("") + wallpaperName +
                StringCipher.decrypt("") + categoryId +
                StringCipher.decrypt("") + collectStatus +
                StringCipher.decrypt("") + imageGroup +
                StringCipher.decrypt("") + videoSize +
                StringCipher.decrypt("") + reSizeImg +
                StringCipher.decrypt("") + vipFeatures +
                StringCipher.decrypt("") + author +
                StringCipher.decrypt("") + wallpaperExposure +
                StringCipher.decrypt("") + wallpaperIntentionPercent +
                StringCipher.decrypt("") + imgUrls +
                StringCipher.decrypt("") + tagDes +
                StringCipher.decrypt("") + tagName +
                StringCipher.decrypt("") + tagDayStr +
                StringCipher.decrypt("") + rowDoc +
                StringCipher.decrypt("") + week +
                StringCipher.decrypt("") + itemType +
                ")"
    }
}
