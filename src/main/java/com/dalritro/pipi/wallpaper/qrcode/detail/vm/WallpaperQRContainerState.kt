/*
 * Keeps the layout of a wallpaper with a QR code placed on it: the original wallpaper size, the
 * crop offset and scale, the QR rectangle and rotation, a loaded flag and three nullable strings.
 * It is an immutable value that can pass through an Android Parcel. writeToParcel writes the
 * fields in declaration order, and the Parcel constructor reads them back in that same order.
 * CREATOR builds instances through that constructor, so both sides must change together.
 */
package com.dalritro.pipi.wallpaper.qrcode.detail.vm

import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import unnamed.StringCipher

/**
 * 容器状态数据
 */
data class WallpaperQRContainerState(
    val originalWallpaperWidth: Float, // 原始壁纸宽度
    val originalWallpaperHeight: Float, // 原始壁纸高度
    val cropOffsetX: Float, // 裁剪偏移X坐标
    val cropOffsetY: Float, // 裁剪偏移Y坐标
    val cropScale: Float, // 裁剪缩放比例
    val qrRect: RectF?, // 二维码矩形区域
    val qrRotation: Float, // 二维码旋转角度
    val wallpaperLoaded: Boolean, // 壁纸是否已经加载
    val qrCodePath: String?,
    val wallpaperUrl: String?,
    val materialId: String?
) : Parcelable {
    
    /**
     * Reads values in exactly the order writeToParcel writes them; any mismatch shifts every later
     * field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readFloat(),
        parcel.readFloat(), 
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readParcelable(RectF::class.java.classLoader),
        parcel.readFloat(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        
        )
    
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(originalWallpaperWidth)
        parcel.writeFloat(originalWallpaperHeight)
        parcel.writeFloat(cropOffsetX)
        parcel.writeFloat(cropOffsetY)
        parcel.writeFloat(cropScale)
        // qrRect may be null; writeParcelable then writes a null marker, which readParcelable
        // turns back into null.
        parcel.writeParcelable(qrRect, flags)
        parcel.writeFloat(qrRotation)
        // The Boolean takes one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        parcel.writeByte(if (wallpaperLoaded) 1 else 0)
        // writeString accepts null, so a null string reads back as null.
        parcel.writeString(qrCodePath)
        parcel.writeString(wallpaperUrl)
        parcel.writeString(materialId)
    }
    
    /**
     * 0 means the contents carry no file descriptors.
     */
    override fun describeContents(): Int = 0
    
    /**
     * Android finds the creator through the name CREATOR, so the companion must keep that name.
     */
    companion object CREATOR : Parcelable.Creator<WallpaperQRContainerState> {
        override fun createFromParcel(parcel: Parcel): WallpaperQRContainerState {
            return WallpaperQRContainerState(parcel)
        }
        
        override fun newArray(size: Int): Array<WallpaperQRContainerState?> {
            // Returns an array of the given size with every slot null; for example, size 3 gives
            // three nulls.
            return arrayOfNulls(size)
        }
    }
    
    /**
     * Appends each field in declaration order, each after a StringCipher.decrypt result, and
     * closes with ")".
     */
    override fun toString(): String {
        return StringCipher.decrypt("") + originalWallpaperWidth +
            StringCipher.decrypt("") + originalWallpaperHeight +
            StringCipher.decrypt("") + cropOffsetX +
            StringCipher.decrypt("") + cropOffsetY +
            StringCipher.decrypt("") + cropScale +
            StringCipher.decrypt("") + qrRect +
            StringCipher.decrypt("") + qrRotation +
            StringCipher.decrypt("") + wallpaperLoaded +
            StringCipher.decrypt("") + qrCodePath +
            StringCipher.decrypt("") + wallpaperUrl +
            StringCipher.decrypt("") + materialId + ")"
    }
}
