package com.dalritro.pipi.wallpaper.qrcode.list.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/** Where the QR-code layer sits on a QR wallpaper: centre [x], [y], size [w] x [h] and rotation [t] (degrees). */
@Keep
data class LayerInfo(
    var x: Float = 0f,
    var y: Float = 0f,
    var w: Float = 0f,
    var h: Float = 0f,
    var t: Int = 0
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(x)
        parcel.writeFloat(y)
        parcel.writeFloat(w)
        parcel.writeFloat(h)
        parcel.writeInt(t)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LayerInfo> {
        override fun createFromParcel(parcel: Parcel): LayerInfo = LayerInfo(parcel)

        override fun newArray(size: Int): Array<LayerInfo?> = arrayOfNulls(size)
    }
}
