package unnamed

/** Small collection helpers. */
object CollectionUtils {
    /** Adds every element of [items] to [target] (nothing when [items] is null). */
    @JvmStatic
    fun <T> addAll(target: MutableCollection<T>, items: Collection<T>?) {
        if (items != null) target.addAll(items)
    }
}
