/*
 * Filter option made of a type code, a display name and a thumbnail resource; type code 0 means no
 * filter.
 */
package unnamed

data class FilterItem(
    val filterType: Int = 0,
    val name: String = "",
    val thumbResId: Int = 0
) {
    val isNoFilter: Boolean
        get() = filterType == 0

    override fun toString(): String =
        StringCipher.decrypt("") + filterType + StringCipher.decrypt("") + name +
            StringCipher.decrypt("") + thumbResId + ")"
}
