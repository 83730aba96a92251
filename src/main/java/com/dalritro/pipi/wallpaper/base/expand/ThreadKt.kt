/*
 * Runs blocks on three lazily created executors: a cached pool for general work, the main-thread
 * Handler, and a fixed pool for downloads.
 */
package com.dalritro.pipi.wallpaper.base.expand

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadPoolExecutor

private val cachedExecutors: ExecutorService by lazy { Executors.newCachedThreadPool() }
fun executeCached(function: () -> Unit) =
    cachedExecutors.execute { function.invoke() }

private val mainExecutors: Handler by lazy { Handler(Looper.getMainLooper()) }
fun postToMain(function: () -> Unit) {
    mainExecutors.post { function.invoke() }
}

/*
默认分配4条线程用于下载文件
 */
private val downloadExecutors: ThreadPoolExecutor by lazy {
    // With four fixed threads, extra download tasks wait in the pool's queue instead of starting
    // new threads.
    Executors.newFixedThreadPool(4) as ThreadPoolExecutor
}
fun executeDownload(function: () -> Unit) =
    downloadExecutors.execute { function.invoke() }
