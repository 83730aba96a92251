/*
 * Turns each download callback into one debug log line tagged with the loader's simple class name,
 * and neither keeps nor forwards anything else.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import com.yao.guang.adcore.ad.loader.AdLoader;

/** Listens to the download of the app a Pangle (CSJ) ad advertises and logs its progress under the loader's tag. */
public class AdDownloadListener implements TTAppDownloadListener {
    /**
     * Read only for the log tag; a null loader gives a null tag.
     */
    private final AdLoader loader;

    public AdDownloadListener(AdLoader loader) {
        this.loader = loader;
    }

    /**
     * The message joins the event, the app name and then the file name. For example, "downloading
     * 512/2048" with app "App" and file "a.apk" gives "downloading 512/2048 App (a.apk)". When
     * null names are passed, they appear as "null".
     */
    private void log(String event, String fileName, String appName) {
        AdLogger.logDebug(loader != null ? loader.getClass().getSimpleName() : null,
                event + " " + appName + " (" + fileName + ")");
    }

    @Override
    public void onIdle() {
        // Idle carries no names, so the logged text holds "null" for both names.
        log("download idle", null, null);
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // Progress is logged as current bytes over total bytes.
        log("downloading " + currBytes + "/" + totalBytes, fileName, appName);
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        log("download paused " + currBytes + "/" + totalBytes, fileName, appName);
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        log("download failed " + currBytes + "/" + totalBytes, fileName, appName);
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        // Only the total size is known at this point, so no ratio is logged.
        log("download finished " + totalBytes, fileName, appName);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        log("installed", fileName, appName);
    }
}
