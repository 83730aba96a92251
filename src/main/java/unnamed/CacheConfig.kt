/*
 * Holds one mutable snapshot of two integers, three flags and two storage figures, and exposes
 * each field under several getter names so that callers using different names read the same
 * values. Setters each write one field, and the Logged variants also write a line to Tag.COMMON.
 * updateStorageUsage is the one method that gathers outside data: it stores the mode, totals the
 * SD card entries, reads internal sizes through ScreenMetrics and replaces both StorageUsage
 * values. StorageUsage is an immutable pair of total and available sizes from which the used size
 * and the percentages are derived.
 */
package unnamed

import android.content.Context
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.constants.Tag

/**
 * 缓存配置类，用于管理缓存相关的设置和状态
 */
data class CacheConfig(
    internal var cacheMode: Int = 0,
    internal var cacheLimit: Int = 0,
    private var autoClean: Boolean = false,
    private var notifyEnabled: Boolean = false,
    private var compressed: Boolean = false,
    internal var sdCardUsage: StorageUsage = StorageUsage(),
    internal var internalUsage: StorageUsage = StorageUsage()
) {
    // The panel views read the state both as properties (isAutoClean) and as calls (isAutoClean(), getSdCardUsage());
    // internal members keep their JVM names apart from the calls and setters.
    internal val isAutoClean: Boolean get() = autoClean
    internal val isNotifyEnabled: Boolean get() = notifyEnabled
    internal val isCompressed: Boolean get() = compressed
    fun isAutoClean(): Boolean = autoClean
    fun isNotifyEnabled(): Boolean = notifyEnabled
    fun isCompressed(): Boolean = compressed
    fun getSdCardUsage(): StorageUsage = sdCardUsage

    // The same state under the names of what it measures (cacheMode = battery level, cacheLimit = brightness,
    // autoClean = Wi-Fi, notifyEnabled = mobile data, compressed = Bluetooth, sdCardUsage = storage,
    // internalUsage = memory), as the classic panel reads it
    fun batteryLevel(): Int = cacheMode
    fun brightness(): Int = cacheLimit
    fun isWifiConnected(): Boolean = autoClean
    fun isCellularEnabled(): Boolean = notifyEnabled
    fun isBluetoothEnabled(): Boolean = compressed
    fun storageInfo(): StorageUsage = sdCardUsage
    fun memoryInfo(): StorageUsage = internalUsage
    fun isWifiEnabled(): Boolean = autoClean
    fun getBrightness(): Int = cacheLimit
    fun getBatteryLevel(): Int = cacheMode
    fun getCacheMode(): Int = cacheMode
    fun getCacheLimit(): Int = cacheLimit

    fun setNotifyEnabled(value: Boolean) {
        notifyEnabled = value
    }

    fun setAutoClean(value: Boolean) {
        autoClean = value
    }

    /**
     * Makes the same write as setAutoClean, then logs a line on Tag.COMMON that ends with the new
     * value; the other Logged setters follow this pattern for their own field.
     */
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

    /**
     * These Value getters return the same fields as the plain getters above, so either set can be
     * used.
     */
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
        // The parameter shadows the property, so this. is needed to store it; the mode is written
        // before any storage is read.
        this.cacheMode = cacheMode

        // 获取SD卡信息
        val sdCardList = com.blankj.utilcode.util.SDCardUtils.getSDCardInfo()
        var sdTotal = 0L
        var sdAvailable = 0L

        // Sizes from every reported card are added together, so cards of 32 and 64 units give a
        // total of 96.
        for (info in sdCardList) {
            sdTotal += info.totalSize
            sdAvailable += info.availableSize
        }

        // 如果没有SD卡，使用默认值
        if (sdCardList.isEmpty() || sdTotal == 0L) {
            sdTotal = 100L
            sdAvailable = 50L
        }

        // The StorageUsage object is replaced rather than changed, because its fields are val.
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
        internal val total: Long = 0L,
        internal val available: Long = 0L
    ) {
        /** Used size (total minus available) */
        val used: Long get() = total - available
        /**
         * These accessors and the ones further down all return one of the two fields under
         * different names.
         */
        fun total(): Long = total
        fun available(): Long = available
        fun getTotalSize(): Long = total
        fun getAvailableSize(): Long = available
        fun getFreeBytes(): Long = available
        fun getTotalBytes(): Long = total
        /** Used share in percent. */
        fun getUsagePercent(): Float = if (total > 0) 100f - available * 100f / total else 0f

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
            // The used share is 100 minus the free share, so a total of 200 with 50 available
            // gives 100 - 25 = 75.
            return 100.0f - available * 100.0f / total
        }

        /**
         * 获取已使用百分比（整数）
         */
        fun usedPercentInt(): Int {
            // toInt drops the fraction, so 74.9 becomes 74.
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
            // Both integer percentages drop their fractions, so free 25.5 and used 74.5 become 25
            // and 74, which sum to 99.
            return freePercent().toInt()
        }
    }
}
