/*
 * Caches remotely fetched app configuration entries by field name in one process-wide map that all
 * callers share. fetchConfigs posts the requested names on an IO coroutine. It then stores every
 * returned entry that has a field name and passes those same entries to onSuccess. The primary and
 * secondary helpers only supply fixed pairs of keys. The getters read the cache alone, so they
 * give null or false until a fetch covering that name has finished.
 */
package com.dalritro.pipi.wallpaper.base.appconfig

import com.drake.net.Post
import com.brimelor.wallpaper.networkv2.SerializationConverter
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import unnamed.Base64JsonRequestBody
import unnamed.StringCipher

/**
 * 应用配置缓存管理器
 * 支持一次请求获取多个配置并缓存
 */
object AppConfigMgr {
    
    // 配置字段名 key

    @JvmField
    val keyOne: String = StringCipher.decrypt("")

    @JvmField
    val keyTwo: String = StringCipher.decrypt("")

    @JvmField
    val keyThree: String = StringCipher.decrypt("")

    @JvmField
    val keyFour: String = StringCipher.decrypt("")
    
    // 协程作用域
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    
    // 配置缓存 Map<fieldName, AppConfigBean>
    private val cache = ConcurrentHashMap<String, AppConfigBean>()
    
    /**
     * 获取应用配置（支持多个 fieldName）
     * @param codes 字段名列表
     * @param onSuccess 成功回调
     * @param onError 错误回调
     */
    fun fetchConfigs(
        codes: List<String>,
        onSuccess: ((Map<String, AppConfigBean>) -> Unit)? = null,
        onError: ((Throwable) -> Unit)? = null
    ) {
        // An empty list returns at once, with no request and neither callback invoked.
        if (codes.isEmpty()) return
        
        // SupervisorJob keeps one failed fetch from cancelling the scope, so later calls can still
        // launch. Callbacks run on an IO thread, not the main thread.
        scope.launch {
            try {
                val net = Post<List<AppConfigBean>>(StringCipher.decrypt("")) {
                    converter = SerializationConverter()
                    body = Base64JsonRequestBody(StringCipher.decrypt("") to codes)
                }
                val list = net.await()
                
                val map = mutableMapOf<String, AppConfigBean>()
                // Entries whose fieldName is null are left out of both cache and result; if a name
                // repeats, the last entry wins.
                list.forEach { config ->
                    config.fieldName?.let { fieldName ->
                        // 更新缓存：put 会覆盖同名的 key，如果不存在则新增
                        cache[fieldName] = config
                        map[fieldName] = config
                    }
                }
                
                onSuccess?.invoke(map)
            } catch (e: Exception) {
                // A failed request leaves the cache exactly as it was before this call.
                onError?.invoke(e)
            }
        }
    }
    
    /**
     * 获取第一组配置：keyOne、keyTwo
     */
    fun fetchPrimaryConfigs(onSuccess: ((Map<String, AppConfigBean>) -> Unit)? = null) {
        val fieldNames = listOf(keyOne, keyTwo)
        // onError stays null here, so a failed fetch triggers no callback at all.
        fetchConfigs(fieldNames, onSuccess)
    }

    /**
     * 获取第二组配置：keyThree、keyFour
     */
    fun fetchSecondaryConfigs(onSuccess: ((Map<String, AppConfigBean>) -> Unit)? = null) {
        val fieldNames = listOf(keyThree, keyFour)
        fetchConfigs(fieldNames, onSuccess)
    }
    
    /**
     * 获取缓存的配置（根据 fieldName）
     * @param fieldName 字段名
     * @return AppConfigBean 或 null
     */
    fun getConfig(fieldName: String): AppConfigBean? {
        return cache[fieldName]
    }

    /**
     * 获取配置的 fieldValue（便捷方法）
     */
    fun getFieldValue(fieldName: String): Int? {
        // Null either when the name is not cached or when the entry has no fieldValue.
        return cache[fieldName]?.fieldValue
    }

    /**
     * 获取配置的 configJson（便捷方法）
     */
    fun getConfigJson(fieldName: String): String? {
        return cache[fieldName]?.configJson
    }

    /**
     * 获取配置的 disable（便捷方法）
     */
    fun isDisabled(fieldName: String): Boolean {
        // Only a disable value of exactly 1 counts; a missing entry or null gives false.
        return cache[fieldName]?.disable == 1
    }

    /**
     * 清除配置缓存
     */
    fun clearCache() {
        cache.clear()
    }

    /**
     * 移除指定配置的缓存
     * @param fieldName 字段名
     * @return 被移除的配置，如果不存在则返回 null
     */
    fun removeConfig(fieldName: String): AppConfigBean? {
        return cache.remove(fieldName)
    }
}
