package unnamed

import android.content.Context
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.constants.Tag

/**
 * 缓存配置类，用于管理缓存相关的设置和状态
 */
data class CacheConfig(
    private var cacheMode: Int = 0,
    private var cacheLimit: Int = 0,
    private var autoClean: Boolean = false,
    private var notifyEnabled: Boolean = false,
    private var compressed: Boolean = false,
    private var sdCardUsage: StorageUsage = StorageUsage(),
    private var internalUsage: StorageUsage = StorageUsage()
) {
    fun setNotifyEnabled(value: Boolean) {
        notifyEnabled = value
    }

    fun setAutoClean(value: Boolean) {
        autoClean = value
    }

    fun setAutoCleanLogged(value: Boolean) {
        autoClean = value
        Tag.COMMON.log(StringCipher.decrypt("") + value, StringCipher.decrypt(""))
    }

    fun setCacheMode(value: Int) {
        cacheMode = value
    }

    fun setCacheLimit(value: Int) {
        cacheLimit = value
    }

    fun setCacheLimitLogged(value: Int) {
        cacheLimit = value
        Tag.COMMON.log(StringCipher.decrypt("") + value, StringCipher.decrypt(""))
    }

    fun setCompressed(value: Boolean) {
        compressed = value
    }

    fun setCompressedLogged(value: Boolean) {
        compressed = value
        Tag.COMMON.log(StringCipher.decrypt("") + value, StringCipher.decrypt(""))
    }

    fun setSdCardUsage(value: StorageUsage) {
        sdCardUsage = value
    }

    fun setInternalUsage(value: StorageUsage) {
        internalUsage = value
    }
    
    fun setNotifyEnabledLogged(value: Boolean) {
        notifyEnabled = value
        Tag.COMMON.log(StringCipher.decrypt("") + value, StringCipher.decrypt(""))
    }

    fun getCacheModeValue(): Int {
        return cacheMode
    }

    fun getCacheLimitValue(): Int {
        return cacheLimit
    }

    fun isCompressedValue(): Boolean {
        return compressed
    }

    fun getSdCardUsageValue(): StorageUsage {
        return sdCardUsage
    }

    fun getInternalUsageValue(): StorageUsage {
        return internalUsage
    }

    fun isNotifyEnabledValue(): Boolean {
        return notifyEnabled
    }

    fun isAutoCleanValue(): Boolean {
        return autoClean
    }

    /**
     * 更新存储使用情况
     */
    fun updateStorageUsage(cacheMode: Int) {
        this.cacheMode = cacheMode

        // 获取SD卡信息
        val sdCardList = com.blankj.utilcode.util.SDCardUtils.getSDCardInfo()
        var sdTotal = 0L
        var sdAvailable = 0L

        for (info in sdCardList) {
            sdTotal += info.totalSize
            sdAvailable += info.availableSize
        }

        // 如果没有SD卡，使用默认值
        if (sdCardList.isEmpty() || sdTotal == 0L) {
            sdTotal = 100L
            sdAvailable = 50L
        }

        sdCardUsage = StorageUsage(sdTotal, sdAvailable)

        // 获取内部存储信息
        val applicationContext: Context = MainApplication.instance.applicationContext
        val internalTotal = ScreenMetrics.getTotalStorage(applicationContext)
        val internalAvailable = ScreenMetrics.getAvailableStorage(applicationContext)

        internalUsage = StorageUsage(internalTotal, internalAvailable)
        
        // 打印缓存更新日志，包含SD卡和内部存储信息
        Tag.COMMON.log(StringCipher.decrypt("") + cacheMode +
                StringCipher.decrypt("") + sdCardUsage +
                StringCipher.decrypt("") + internalUsage, StringCipher.decrypt(""))
    }

    /**
     * 存储使用情况的内部类
     */
    data class StorageUsage(
        private val total: Long = 0L,
        private val available: Long = 0L
    ) {
        /**
         * 获取内部属性：总大小
         */
        fun totalValue(): Long {
            return total
        }

        /**
         * 获取内部属性：可用大小
         */
        fun availableValue(): Long {
            return available
        }

        /**
         * 获取总大小
         */
        fun totalSize(): Long {
            return total
        }

        /**
         * 获取可用大小
         */
        fun availableSize(): Long {
            return available
        }

        /**
         * 获取已使用百分比
         */
        fun usedPercent(): Float {
            return 100.0f - available * 100.0f / total
        }

        /**
         * 获取已使用百分比（整数）
         */
        fun usedPercentInt(): Int {
            return usedPercent().toInt()
        }

        /**
         * 获取剩余空闲百分比
         */
        fun freePercent(): Float {
            return available * 100.0f / total
        }

        /**
         * 获取剩余空闲百分比（整数）
         */
        fun freePercentInt(): Int {
            return freePercent().toInt()
        }
    }
}
