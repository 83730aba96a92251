/*
 * Immutable set of flags describing how a type is used, plus optional linked configs chosen by
 * variance. substituteForVariance returns the linked config for in-variance, for invariant, or the
 * default for any other variance, and falls back to the receiver when that link is null.
 * inVarianceType and invariantType default to defaultType, so a preset that sets only defaultType
 * substitutes the same config for every variance. asDynamic builds a copy with isDynamic forced to
 * true.
 */
package unnamed

import kotlin.jvm.JvmField
import kotlin.reflect.jvm.internal.impl.types.Variance

/**
 * 类型使用配置
 */
class TypeUsageConfig(
    private val isFlexible: Boolean = true,
    //动态类型
    private val isDynamic: Boolean = true,
    //是否星投影类型
    private val isStarProjection: Boolean = false,
    //是否原始类型
    private val isRawType: Boolean = false,
    private val isAbbreviated: Boolean = false,
    //默认类型
    private val defaultType: TypeUsageConfig? = null,
    //是否标记为null
    private val isMarkedNullable: Boolean = true,
    //逆变时使用的配置
    private val inVarianceType: TypeUsageConfig? = defaultType,
    //不变时使用的配置
    private val invariantType: TypeUsageConfig? = defaultType,
    //是否被捕获类型
    private val isCaptured: Boolean = false
) {

    /**
     * DEFAULT has no linked configs, so substituting it for any variance returns DEFAULT itself.
     */
    companion object {
        @JvmField
        val DEFAULT: TypeUsageConfig = TypeUsageConfig()
        @JvmField
        val NON_INVARIANT_DEFAULT: TypeUsageConfig = TypeUsageConfig(isCaptured = true)
        @JvmField
        val FLEXIBLE: TypeUsageConfig = TypeUsageConfig(isDynamic = true)
        /**
         * Example: DEFAULT_CHILD.substituteForVariance(INVARIANT, false) finds invariantType
         * defaulted to DEFAULT and returns DEFAULT.
         */
        @JvmField
        val DEFAULT_CHILD: TypeUsageConfig =
            TypeUsageConfig(isFlexible = false, isDynamic = false, defaultType = DEFAULT)
        @JvmField
        val NON_INVARIANT_CHILD: TypeUsageConfig = TypeUsageConfig(
            isFlexible = false,
            isDynamic = false,
            defaultType = NON_INVARIANT_DEFAULT,
            isCaptured = true
        )
        @JvmField
        val FLEXIBLE_CHILD: TypeUsageConfig =
            TypeUsageConfig(isFlexible = false, isDynamic = true, defaultType = DEFAULT)
        @JvmField
        val RAW_CHILD: TypeUsageConfig = TypeUsageConfig(isRawType = true, defaultType = DEFAULT)
        /**
         * Differs from RAW_CHILD only in having isMarkedNullable false.
         */
        @JvmField
        val RAW_DEFAULT: TypeUsageConfig =
            TypeUsageConfig(isRawType = true, defaultType = DEFAULT, isMarkedNullable = false)
        @JvmField
        val STAR_PROJECTION_CHILD: TypeUsageConfig =
            TypeUsageConfig(isFlexible = false, isDynamic = false, isStarProjection = true, defaultType = DEFAULT)
    }
    
    fun isMarkNullable(): Boolean {
        return isMarkedNullable
    }
    
    /**
     * Example: STAR_PROJECTION_CHILD returns itself when preferSelf is true, but DEFAULT when it
     * is false, whatever the variance.
     */
    fun substituteForVariance(effectiveVariance: Variance, preferSelf: Boolean): TypeUsageConfig {
        if (isStarProjection && preferSelf) {
            return this
        }
        return when (effectiveVariance) {
            // A null link for the chosen variance falls back to this config.
            Variance.IN_VARIANCE -> inVarianceType ?: this
            Variance.INVARIANT -> invariantType ?: this
            else -> defaultType ?: this
        }
    }
    
    fun isDynamic(): Boolean {
        return isDynamic
    }
    
    fun isFlexible(): Boolean {
        return isFlexible
    }
    
    /**
     * isCaptured is not passed, so the copy takes its default of false.
     */
    fun asDynamic(): TypeUsageConfig {
        return TypeUsageConfig(
            isFlexible,
            true,
            isStarProjection,
            isRawType,
            isAbbreviated,
            defaultType,
            isMarkedNullable,
            inVarianceType,
            invariantType
        )
    }
    
    fun isCaptured(): Boolean {
        return isCaptured
    }
    
    fun isStarProjection(): Boolean {
        return isStarProjection
    }
}
