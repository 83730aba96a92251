/*
 * Holds the report level used before and after a Java version, with value-based equality, hashing
 * and a readable string form.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.ReportLevel

/**
 * Given only reportLevelBefore, sinceVersion defaults to JavaVersion(1, 0) and reportLevelAfter
 * equals reportLevelBefore.
 */
public class NullabilityAnnotationStatus(
    public val reportLevelBefore: ReportLevel,
    public val sinceVersion: JavaVersion? = JavaVersion(1, 0),
    public val reportLevelAfter: ReportLevel = reportLevelBefore
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NullabilityAnnotationStatus) return false

        if (reportLevelBefore != other.reportLevelBefore) return false
        if (sinceVersion != other.sinceVersion) return false
        if (reportLevelAfter != other.reportLevelAfter) return false

        return true
    }

    override fun hashCode(): Int {
        var result = reportLevelBefore.hashCode()
        // A null sinceVersion adds 0, so instances equal by equals also hash alike.
        result = 31 * result + (sinceVersion?.hashCode() ?: 0)
        result = 31 * result + reportLevelAfter.hashCode()
        return result
    }

    override fun toString(): String {
        return "JavaNullabilityAnnotationsStatus(reportLevelBefore=$reportLevelBefore, sinceVersion=$sinceVersion, reportLevelAfter=$reportLevelAfter)"
    }

    public companion object Companion {
        /**
         * Shared default, STRICT both before and after the version.
         */
        public val default: NullabilityAnnotationStatus = NullabilityAnnotationStatus(ReportLevel.STRICT)
    }
}
