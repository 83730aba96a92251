/*
 * Forwards download-manager calls to a FileDownloadService running in a separate process, through
 * the binding held by ServiceConnector. Each operation first checks isConnected and, while
 * unbound, hands the call to ServiceFallback; once bound it calls the RemoteDownloadService from
 * getService and, on RemoteException, prints the trace and returns a fixed default. Progress
 * messages come back through SeparateProcessCallback, registered on the remote interface, and are
 * passed on to the CallbackDispatcher singleton.
 */
package unnamed;

import android.app.Notification;
import android.os.IBinder;
import android.os.RemoteException;

import com.liulishuo.filedownloader.message.MessageSnapshot;
import com.liulishuo.filedownloader.model.FileDownloadHeader;
import com.liulishuo.filedownloader.services.FileDownloadService;

public class SeparateProcessDownloader extends ServiceConnector<SeparateProcessDownloader.SeparateProcessCallback, RemoteDownloadService> {

    /**
     * Names FileDownloadService.SeparateProcessService as the service class handed to
     * ServiceConnector.
     */
    public SeparateProcessDownloader() {
        super(FileDownloadService.SeparateProcessService.class);
    }

    @Override
    public boolean startDownload(final String url, final String path, final boolean pathAsDirectory,
                                 final int callbackProgressTimes,
                                 final int callbackProgressMinInterval,
                                 final int maxRetryTimes,
                                 final boolean forceReDownload,
                                 final FileDownloadHeader headers,
                                 final boolean isWifiRequired) {
        // While unbound, the fallback receives only url, path and pathAsDirectory; progress
        // settings, retries, headers and the Wi-Fi requirement are not passed on.
        if (!isConnected()) {
            return ServiceFallback.startDownload(url, path, pathAsDirectory);
        }

        try {
            getService().startDownload(url, path, pathAsDirectory,
                    callbackProgressTimes, callbackProgressMinInterval, maxRetryTimes, forceReDownload, headers,
                    isWifiRequired);
            // True means only that the remote call returned without a RemoteException, not that
            // the download started or finished.
            return true;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // Reached only after a RemoteException.
        return false;
    }

    @Override
    public boolean isPathInUse(final String downloadFilePath, final String callerId) {
        if (!isConnected()) {
            return ServiceFallback.isPathInUse(downloadFilePath, callerId);
        }

        try {
            return getService().isPathInUse(downloadFilePath, callerId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void pauseAllTasks() {
        if (!isConnected()) {
            ServiceFallback.pauseAllTasks();
            return;
        }

        try {
            getService().pauseAllTasks();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startForeground(int id, Notification notification) {
        if (!isConnected()) {
            ServiceFallback.startForeground(id, notification);
            return;
        }

        try {
            getService().startForeground(id, notification);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopForeground(final boolean removeNotification) {
        if (!isConnected()) {
            ServiceFallback.stopForeground(removeNotification);
            return;
        }

        try {
            getService().stopForeground(removeNotification);
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            // Cleared in finally so the flag drops after a remote failure as well; the unbound
            // branch returns before this and leaves it unchanged.
            runningForeground = false;
        }
    }

    @Override
    public boolean isIdle() {
        if (!isConnected()) {
            return ServiceFallback.isIdle();
        }

        try {
            return getService().isIdle();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // A failed query reports idle, unlike the status and progress queries, which report false
        // or 0.
        return true;
    }

    @Override
    public boolean isDownloading(int id) {
        if (!isConnected()) {
            return ServiceFallback.isDownloading(id);
        }

        try {
            return getService().isDownloading(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Forwards the callback to the remote interface's registration; a RemoteException is not
     * caught here and reaches the caller.
     */
    @Override
    public void registerCallback(RemoteDownloadService iConnection, SeparateProcessCallback connectCallback) throws RemoteException {
        iConnection.registerCallback(connectCallback);
    }

    @Override
    public boolean isPaused(int id) {
        if (!isConnected()) {
            return ServiceFallback.isPaused(id);
        }
        try {
            return getService().isPaused(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Counterpart of registerCallback; a RemoteException likewise reaches the caller.
     */
    @Override
    public void unregisterCallback(RemoteDownloadService iConnection, SeparateProcessCallback connectCallback) throws RemoteException {
        iConnection.unregisterCallback(connectCallback);
    }

    @Override
    public SeparateProcessCallback createCallback() {
        return new SeparateProcessCallback();
    }

    @Override
    public byte getStatus(int id) {
        if (!isConnected()) {
            return ServiceFallback.getStatus(id);
        }
        try {
            return getService().getStatus(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // 0 is returned for any RemoteException, so callers cannot tell a failed query from a
        // status byte of 0.
        return 0;
    }

    @Override
    public long getSoFar(int id) {
        if (!isConnected()) {
            return ServiceFallback.getSoFar(id);
        }
        try {
            return getService().getSoFar(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // A failed query reports 0 bytes so far, the same as a task that has not started receiving
        // data.
        return 0;
    }

    @Override
    public long getTotal(int id) {
        if (!isConnected()) {
            return ServiceFallback.getTotal(id);
        }
        try {
            return getService().getTotal(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return 0;
    }

    @Override
    public boolean hasTask(int id) {
        if (!isConnected()) {
            return ServiceFallback.hasTask(id);
        }
        try {
            return getService().hasTask(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void unbind() {
        // While unbound, unbind goes to ServiceFallback; otherwise it is invoked on the remote
        // service.
        if (!isConnected()) {
            ServiceFallback.unbind();
            return;
        }
        try {
            getService().unbind();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the raw binder as a RemoteDownloadService through the VersionInfo.asInterface helper.
     */
    @Override
    public RemoteDownloadService toInterface(IBinder binder) {
        return RemoteDownloadService.VersionInfo.asInterface(binder);
    }

    /**
     * Receives each MessageSnapshot from the remote service and hands it directly to
     * CallbackDispatcher.getInstance().dispatch.
     */
    public static class SeparateProcessCallback extends CallbackBase.DetailNavigator {
        @Override
        public void onMessage(MessageSnapshot snapshot) throws RemoteException {
            CallbackDispatcher.getInstance().dispatch(
                    snapshot);
        }
    }
}
