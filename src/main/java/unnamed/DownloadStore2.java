/*
 * Read-only lookup of ExoPlayer Download records by id or by matching states, marked @WorkerThread
 * for use off the main thread.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.exoplayer2.offline.Download;

import java.io.IOException;

@WorkerThread
public interface DownloadStore2 {

    /**
     * 返回具有指定id的下载
     */
    @Nullable
    Download getDownload(String id) throws IOException;


    /**
     * 返回与给定状态匹配的下载。
     */
    DownloadResult getDownloads(int... states) throws IOException;

}
