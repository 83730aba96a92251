package unnamed;

/** The downloads that DownloadStore2.getDownloads answers with. */
public interface DownloadResult {
}
