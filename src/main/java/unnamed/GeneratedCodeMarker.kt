/*
 * A marker type that HIDDEN deprecation hides from source; its private constructor blocks
 * instances.
 */
package unnamed

@Deprecated(
        "Inserted into generated code and should not be used directly",
        level = DeprecationLevel.HIDDEN
    )
    class GeneratedCodeMarker private constructor()
