/*
 * Wraps one download task for a URL as a DownloadCall. The constructor creates the task through
 * DownloadManager, configures it, and attaches a listener that turns each task callback into a
 * post on one of three LiveData streams: success, failure or progress. Callers register observers
 * first, chaining the observe methods since each returns this, and then call startDownload.
 * getProgress does not use the listener; it reads byte counts from the manager or, failing that,
 * from the persisted store.
 */
package com.dalritro.pipi.wallpaper.base.net.okhttp.download

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkError
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkObserver
import unnamed.Codec
import unnamed.DownloadBlock
import unnamed.DownloadCall
import unnamed.DownloadListener
import unnamed.DownloadManager
import unnamed.DownloadProgress
import unnamed.DownloadStore
import unnamed.DownloadTask2
import unnamed.StoreHolder

internal class DownloadCallImpl(url: String) : DownloadCall<DownloadProgress> {
    companion object {
        fun encode(s: String): String = Codec.encode(s)

        fun decode(s: String): String = Codec.decode(s)
    }


    //成功请求时的数据
    private val successLiveData by lazy { MutableLiveData<DownloadProgress>() }
    private val failureLiveData by lazy { MutableLiveData<NetworkError>() }
    private val progressLiveData by lazy { MutableLiveData<Progress>() }
    /**
     * One task per instance, created as soon as the object is constructed, so building the object
     * does not start the download.
     */
    private val task: DownloadTask2 = DownloadManager.getInstance().create(url)


    init {

        // The target path is the URL passed through Codec.encode, so the file location follows
        // from the URL alone.
        task.addHeader("","")
            .setCallbackProgressMinInterval(800) // 每隔多少毫秒更新一次进度
            .setCallbackProgressTimes(1000)
            .setBufferSize(100)
            .setPath(encode(url))
            .setAutoResume(true)
            .setListener(object: DownloadListener(){
            // One Progress object is mutated and posted again for every callback. Because
            // postValue keeps only the latest pending value, observers may skip intermediate
            // states. They also always receive this same shared instance.
            private val progress = Progress()

            override fun onError(
                downloadTask: DownloadTask2,
                e: Throwable
            ) {
                // The failure stream is posted before the progress stream is marked with status 4,
                // so failure observers are not delayed behind progress ones.
                failureLiveData.postValue(NetworkError(e))
                progress.status = 4
                progressLiveData.postValue(progress)
            }

            override fun onConnected(
                downloadTask: DownloadTask2,
                soFar: Long,
                total: Long
            ) {
                progress.status = 2
                progressLiveData.postValue(progress)
            }

            override fun onStarted(downloadTask: DownloadTask2) {
                progress.status = 1
                progressLiveData.postValue(progress)
            }

            override fun onCompleted(downloadTask: DownloadTask2) {
                // The success value carries only the task's target file path.
                val downloadProgress = DownloadProgress(downloadTask.targetFilePath)
                successLiveData.postValue(downloadProgress)
                progress.status = 5
                progressLiveData.postValue(progress)
            }

            override fun onProgress(
                downloadTask: DownloadTask2,
                soFar: Long,
                total: Long
            ) {
                // Only this callback fills in the byte counts; every other status change reposts
                // the last counts it set.
                progress.status = 3
                progress.soFarBytes = soFar
                progress.totalBytes = total
                progressLiveData.postValue(progress)
            }

            override fun onPending(
                downloadTask: DownloadTask2,
                soFar: Long,
                total: Long
            ) {
                // Pending and paused both map to status 0, so progress observers cannot tell them
                // apart.
                progress.status = 0
                progressLiveData.postValue(progress)
            }

            override fun onPaused(downloadTask: DownloadTask2) {
                progress.status = 0
                progressLiveData.postValue(progress)
            }

        })
    }



    /**
     * Cancel the current request.
     */
    override fun cancel() {
        // Cancelling only pauses the task; the task object stays in place and startDownload can
        // start it again.
        task.pause()
    }

    override fun observeFailureForever(observer: Observer<NetworkError>): DownloadCall<DownloadProgress> {
        failureLiveData.observeForever(observer)
        return this
    }

    override fun observeProgress(
        owner: LifecycleOwner,
        observer: NetworkObserver<Progress>
    ): DownloadCall<DownloadProgress> {
        progressLiveData.observe(owner, observer)
        return this
    }

    override fun observeSuccess(
        owner: LifecycleOwner,
        observer: Observer<DownloadProgress>
    ): DownloadCall<DownloadProgress> {
        successLiveData.observe(owner, observer)
        return this
    }

    fun startDownload(){
        // The isRunning check keeps a second call from starting an already running task.
        if (! task.isRunning){
            task.start()
        }
    }

    override fun observeSuccessForever(observer: Observer<DownloadProgress>): DownloadCall<DownloadProgress> {
        successLiveData.observeForever(observer)
        return this
    }

    override fun observeFailure(
        owner: LifecycleOwner,
        observer: Observer<NetworkError>
    ): DownloadCall<DownloadProgress> {
        failureLiveData.observe(owner, observer)
        return this
    }

    fun isDownloading(): Boolean {
        return task.isRunning()
    }

    // Downloaded fraction of the file, 0.0 when nothing is known yet
    fun getProgress(): Double {
        val id = task.getId();
        val sofar = DownloadManager.getInstance().getSoFar(id);
        //total =0 代表没下载
        var total = DownloadManager.getInstance().getTotal(id);
        // With a live total from the manager, the result is a plain ratio: 300 of 1200 bytes gives
        // 0.25.
        if (total != 0L) {
            return sofar * 1.0 / total;
        }
        val downloadStore: DownloadStore = StoreHolder.getInstance().getStore()
        val model = downloadStore.find(id)
        // A missing record or a stored total of zero yields 0.0, which also prevents dividing by
        // zero below.
        if (model == null || model.getTotal() == 0L) {
            return 0.0
        }

        val connectionCount: Int = model.getConnectionCount()
        var soFarBytes = 0.0
        if (connectionCount <= 1) {
            soFarBytes = model.getSoFar().toDouble()
        } else {
            val taskBlocks: List<DownloadBlock>? = downloadStore.findBlocks(id)
            // For multi-connection downloads the offsets are summed only when every block is
            // stored; otherwise soFarBytes stays 0.0. For example, two blocks at offsets 150 and
            // 250 with a total of 1000 give 0.4.
            if (taskBlocks != null && taskBlocks.size == connectionCount) {
                soFarBytes = DownloadBlock.sumOffset(taskBlocks).toDouble()
            }
        }
        return soFarBytes / model.getTotal()
    }

    override fun observeProgressForever(observer: NetworkObserver<Progress>): DownloadCall<DownloadProgress> {
        progressLiveData.observeForever(observer)
        return this
    }
}
