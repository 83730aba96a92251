/*
 * Supplies a JavaVersion built from fixed constants on every call.
 */
package unnamed

import kotlin.jvm.JvmStatic

object CurrentVersionProvider {
    @JvmStatic
    fun getCurrentVersion(): JavaVersion {
        return JavaVersion(1, 7, 10)
    }
}
