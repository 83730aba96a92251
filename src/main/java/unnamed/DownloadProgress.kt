package unnamed

/** A finished download: the file it wrote. */
class DownloadProgress(val path: String?)
