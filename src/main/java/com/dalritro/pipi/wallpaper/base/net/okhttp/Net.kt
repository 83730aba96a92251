/*
 * Holds a shared request client and a download controller, each created on first use and reused by
 * later calls.
 */
package com.dalritro.pipi.wallpaper.base.net.okhttp

import unnamed.ApiCall
import unnamed.DownloadController
import unnamed.DownloadManager
import unnamed.RetrofitClient

object Net {
    private var httpClient: DownloadController? = null
    lateinit var retrofit: RetrofitClient

    fun <T> request(cl: ApiCall<T>): T {
        // If no client was assigned beforehand, one is built with an empty configuration block.
        if (!::retrofit.isInitialized) {
            retrofit = RetrofitClient.create { }
        }
        return retrofit.call(cl)
    }

    fun getHttpClient(): DownloadController {
        if (httpClient == null) {
            httpClient = DownloadManager()
        }
        return httpClient!!
    }

}
