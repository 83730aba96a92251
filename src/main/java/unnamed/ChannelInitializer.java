package unnamed;

import android.app.Notification;

import com.liulishuo.filedownloader.FileDownloadServiceProxy;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

/** The connection to FileDownloader's download service (FileDownloadServiceProxy). */
public final class ChannelInitializer {
    private static final ChannelInitializer INSTANCE = new ChannelInitializer();

    private ChannelInitializer() {
    }

    public static ChannelInitializer getInstance() {
        return INSTANCE;
    }

    /** Binds the service and runs {@code onConnected} once it is connected. */
    public void bindService(Runnable onConnected) {
        FileDownloadServiceProxy.getImpl().bindStartByContext(FileDownloadHelper.getAppContext(), onConnected);
    }

    public boolean isConnected() {
        return FileDownloadServiceProxy.getImpl().isConnected();
    }

    /** Bytes downloaded so far for the download {@code id}. */
    public long queryLongValue(int id) {
        return FileDownloadServiceProxy.getImpl().getSofar(id);
    }

    /** Total bytes of the download {@code id}. */
    public long queryLongValueAlt(int id) {
        return FileDownloadServiceProxy.getImpl().getTotal(id);
    }

    public void postNotification(int notificationId, Notification notification) {
        FileDownloadServiceProxy.getImpl().startForeground(notificationId, notification);
    }

    /** A download of {@code url} for a {@link DownloadQueue}. */
    public DownloadQueue.Task createTask(String url) {
        return new DownloadQueue.Task(url);
    }

    public byte queryStatus(int id, String path) {
        return FileDownloader.getImpl().getStatus(id, path);
    }
}
