/*
 * Holds a shared tag string, built by StringCipher.decrypt when the object first initializes.
 */
package unnamed

object Constants {
    @JvmField
    val TAG: String = StringCipher.decrypt("")
}
