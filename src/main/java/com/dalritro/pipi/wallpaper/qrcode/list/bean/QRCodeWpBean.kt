/*
 * Holds one QR code wallpaper record that kotlinx.serialization can serialize and Android can pass
 * between components as a Parcelable. The parcel constructor rebuilds the object by reading values
 * in the same order writeToParcel writes them. It also implements ExecBean using the id and a
 * fixed feature value.
 */
package com.dalritro.pipi.wallpaper.qrcode.list.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import unnamed.ExecBean

/**
 * 二维码壁纸数据
 */
@Keep
@Serializable
data class QRCodeWpBean(
    var id:Int=0,//壁纸id
    var auhor:String="",//壁纸作者
    var effectCode:String="",//效果码
    var layerInfo: LayerInfo= LayerInfo(),//图层信息
    var pageNo: Int=0,//页码
    var previewImage:String="",//壁纸图
    var wallpaperName:String= "",//壁纸名称
    var wallpaperType:Int=0,//壁纸类型
) : Parcelable, ExecBean{

    /**
     * Reads must follow writeToParcel's order exactly, or values land in the wrong fields; a null
     * string or missing LayerInfo falls back to the default.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readParcelable(LayerInfo::class.java.classLoader) ?: LayerInfo(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt()
    )

    /**
     * Writes the eight fields in constructor order, passing flags on to the nested LayerInfo.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(auhor)
        parcel.writeString(effectCode)
        parcel.writeParcelable(layerInfo, flags)
        parcel.writeInt(pageNo)
        parcel.writeString(previewImage)
        parcel.writeString(wallpaperName)
        parcel.writeInt(wallpaperType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QRCodeWpBean> {
        override fun createFromParcel(parcel: Parcel): QRCodeWpBean {
            return QRCodeWpBean(parcel)
        }

        override fun newArray(size: Int): Array<QRCodeWpBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns the numeric id as text, so id 42 gives "42".
     */
    override fun getExecId(): String {
        return id.toString()
    }

    override fun getExecVipFeatures(): Int {
        return 1
    }
}
