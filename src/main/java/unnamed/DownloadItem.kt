package unnamed

/** One file to fetch: its [url], the local [path] it is saved to and the [name] it gets in the gallery. */
class DownloadItem(var url: String, var path: String, var name: String)
