/*
 * Holds string values, each computed once by StringDecoder.decode when the object is first
 * initialized, so later reads return the stored string without decoding again. Of the 44 values,
 * 43 carry @JvmField, so Java code reads them as static fields rather than through getters.
 */
package unnamed

/**
 * 字符串常量工具类
 */
object StringConstants3 {

    /**
     * Initializers run in declaration order on first access to the object; if decode throws here,
     * initializing the object fails and no value becomes readable.
     */
    @JvmField val constant01 = StringDecoder.decode("")
    @JvmField val constant02 = StringDecoder.decode("")
    @JvmField val constant03 = StringDecoder.decode("")
    @JvmField val constant04 = StringDecoder.decode("")
    @JvmField val constant05 = StringDecoder.decode("")
    @JvmField val constant06 = StringDecoder.decode("")
    private val constant07 = StringDecoder.decode("")
    @JvmField val constant08 = StringDecoder.decode("")
    @JvmField val constant09 = StringDecoder.decode("")
    @JvmField val constant10 = StringDecoder.decode("")

    @JvmField val constant11 = StringDecoder.decode("")
    @JvmField val constant12 = StringDecoder.decode("")
    @JvmField val constant13 = StringDecoder.decode("")
    @JvmField val constant14 = StringDecoder.decode("")
    @JvmField val constant15 = StringDecoder.decode("")
    @JvmField val constant16 = StringDecoder.decode("")
    @JvmField val constant17 = StringDecoder.decode("")
    @JvmField val constant18 = StringDecoder.decode("")
    @JvmField val constant19 = StringDecoder.decode("")
    @JvmField val constant20 = StringDecoder.decode("")

    @JvmField val constant21 = StringDecoder.decode("")
    @JvmField val constant22 = StringDecoder.decode("")
    @JvmField val constant23 = StringDecoder.decode("")
    @JvmField val constant24 = StringDecoder.decode("")
    @JvmField val constant25 = StringDecoder.decode("")
    @JvmField val constant26 = StringDecoder.decode("")
    @JvmField val constant27 = StringDecoder.decode("")
    @JvmField val constant28 = StringDecoder.decode("")
    @JvmField val constant29 = StringDecoder.decode("")
    @JvmField val constant30 = StringDecoder.decode("")

    @JvmField val constant31 = StringDecoder.decode("")
    @JvmField val constant32 = StringDecoder.decode("")
    @JvmField val constant33 = StringDecoder.decode("")
    @JvmField val constant34 = StringDecoder.decode("")
    @JvmField val constant35 = StringDecoder.decode("")
    @JvmField val constant36 = StringDecoder.decode("")
    @JvmField val constant37 = StringDecoder.decode("")
    @JvmField val constant38 = StringDecoder.decode("")
    @JvmField val constant39 = StringDecoder.decode("")
    @JvmField val constant40 = StringDecoder.decode("")
    @JvmField val constant41 = StringDecoder.decode("")
    @JvmField val constant42 = StringDecoder.decode("")
    @JvmField val constant43 = StringDecoder.decode("")
    /**
     * Adding a value adds another decode call to the object's one-time initialization.
     */
    @JvmField val constant44 = StringDecoder.decode("")
}
