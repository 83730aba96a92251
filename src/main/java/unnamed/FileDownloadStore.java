/*
 * Saves FileDownloadModel records and returns a stored status for a url and id pair.
 */
package unnamed;

import com.liulishuo.filedownloader.model.FileDownloadModel;

public interface FileDownloadStore {
    public boolean save(final FileDownloadModel downloadModel);

    public int getStatus(final String url, final int id);
}
