/*
 * Holds one charging-screen animation theme: background, text, cover, Lottie JSON URL, theme id
 * and title, a sound tone, text layout settings and a VIP flag. All four types implement
 * Parcelable by hand so a theme can be passed through Android Parcels. The outer type nests
 * EffectUIConfig and Tone with writeParcelable, and EffectUIConfig nests Offset the same way. Each
 * constructor that takes a Parcel must read fields in exactly the order its writeToParcel writes
 * them.
 */
package com.dalritro.pipi.wallpaper.charge_theme

import androidx.annotation.Keep

/**
 * @Description 充电屏动画数据实体
 */
@Keep
data class ChargeAnimBean(
    val bgUrl: String? = null,
    val chargeText: String? = null,
    val coverImg: String? = null,
    val effectUIConfig: EffectUIConfig? = null,
    val lottieJsonUrl: String? = null,
    val themeNo: String? = null,
    val themeTitle: String? = null,
    val tone: Tone? = null,
    val vipFeatures: Int = 0
):android.os.Parcelable{
    /**
     * Reads the fields back in the same order writeToParcel writes them. Nested objects are
     * rebuilt with their own class's loader, and a nested value that was written as null comes
     * back as null.
     */
    constructor(parcel: android.os.Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(EffectUIConfig::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(Tone::class.java.classLoader),
        parcel.readInt()
    ) {
    }

    /**
     * The order here is the wire format. If a field is added or moved here but not in the Parcel
     * constructor, every field after it is read as the wrong value.
     */
    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        parcel.writeString(bgUrl)
        parcel.writeString(chargeText)
        parcel.writeString(coverImg)
        parcel.writeParcelable(effectUIConfig, flags)
        parcel.writeString(lottieJsonUrl)
        parcel.writeString(themeNo)
        parcel.writeString(themeTitle)
        parcel.writeParcelable(tone, flags)
        parcel.writeInt(vipFeatures)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when it unparcels a ChargeAnimBean.
     */
    companion object CREATOR : android.os.Parcelable.Creator<ChargeAnimBean> {
        override fun createFromParcel(parcel: android.os.Parcel): ChargeAnimBean {
            return ChargeAnimBean(parcel)
        }

        /**
         * The array starts filled with nulls, and the caller fills in the entries.
         */
        override fun newArray(size: Int): Array<ChargeAnimBean?> {
            return arrayOfNulls(size)
        }
    }


    @Keep
    data class EffectUIConfig(
        val fontFamily: String? = null,
        val gravity: String? = null,
        val height: Int = 0,
        val offset: Offset? = null,
        val width: Int = 0
    ):android.os.Parcelable{
        /**
         * Matches the write order at writeToParcel: two strings, height, then the nested Offset,
         * then width. Reading width before offset would misread both.
         */
        constructor(parcel: android.os.Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readParcelable(Offset::class.java.classLoader),
            parcel.readInt()
        ) {
        }

        override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
            parcel.writeString(fontFamily)
            parcel.writeString(gravity)
            parcel.writeInt(height)
            parcel.writeParcelable(offset, flags)
            parcel.writeInt(width)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : android.os.Parcelable.Creator<EffectUIConfig> {
            override fun createFromParcel(parcel: android.os.Parcel): EffectUIConfig {
                return EffectUIConfig(parcel)
            }

            override fun newArray(size: Int): Array<EffectUIConfig?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * A pair of integer coordinates used as EffectUIConfig.offset; both default to 0.
     */
    @Keep
    data class Offset(
        val x: Int = 0,
        val y: Int = 0
    ):android.os.Parcelable{
        /**
         * Reads x before y, matching writeToParcel.
         */
        constructor(parcel: android.os.Parcel) : this(
            parcel.readInt(),
            parcel.readInt()
        ) {
        }

        override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
            parcel.writeInt(x)
            parcel.writeInt(y)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : android.os.Parcelable.Creator<Offset> {
            override fun createFromParcel(parcel: android.os.Parcel): Offset {
                return Offset(parcel)
            }

            override fun newArray(size: Int): Array<Offset?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Describes a sound tone: its name, description, resource and thumbnail URLs, and a list of
     * type strings.
     */
    @Keep
    data class Tone(
        val des: String? = null,
        val name: String? = null,
        val resourceUrl: String? = null,
        val thumbUrl: String? = null,
        val types: List<String>? = null
    ):android.os.Parcelable{
        /**
         * createStringArrayList pairs with writeStringList, so a null types list comes back as
         * null and an empty list comes back empty.
         */
        constructor(parcel: android.os.Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList()
        ) {
        }

        override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
            parcel.writeString(des)
            parcel.writeString(name)
            parcel.writeString(resourceUrl)
            parcel.writeString(thumbUrl)
            parcel.writeStringList(types)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : android.os.Parcelable.Creator<Tone> {
            override fun createFromParcel(parcel: android.os.Parcel): Tone {
                return Tone(parcel)
            }

            override fun newArray(size: Int): Array<Tone?> {
                return arrayOfNulls(size)
            }
        }
    }
}
