/*
 * Exposes shared coroutine dispatchers and a main scope as static members that Java callers can
 * reach, and release() shuts down the shared executor and the CPU dispatcher.
 */
package unnamed

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.DelicateCoroutinesApi

/**
 * 协程调度器工具类
 */
object CoroutineDispatchers {

    @JvmStatic
    val cpuDispatcher: CoroutineDispatcher = DefaultDispatchers.cpu

    @JvmStatic
    val ioDispatcher: CoroutineDispatcher = IoDispatchers.IO

    @JvmStatic
    val singleDispatcher: CoroutineDispatcher = SingleDispatchers.single

    @JvmStatic
    fun getScope() = MainScopes.main

    /**
     * 释放调度器资源
     */
    @DelicateCoroutinesApi
    fun release() {
        SharedExecutor.executor.shutdown()
        DefaultDispatchers.cpu.shutdown()
    }
}
