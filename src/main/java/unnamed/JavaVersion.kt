/*
 * Versions compare field by field, major first, so 1.10.0 sorts after 1.9.5; an omitted patch
 * counts as 0.
 */
package unnamed

/** A version number major.minor.patch (see CurrentVersionProvider, NullabilityAnnotationStatus). */
data class JavaVersion(val major: Int, val minor: Int, val patch: Int = 0) : Comparable<JavaVersion> {
    override fun compareTo(other: JavaVersion): Int =
        compareValuesBy(this, other, JavaVersion::major, JavaVersion::minor, JavaVersion::patch)

    override fun toString() = "$major.$minor.$patch"
}
