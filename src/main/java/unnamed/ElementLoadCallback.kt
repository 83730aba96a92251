package unnamed

/**
 * Hears an element loader (the elements of a gravity, landing or magic wallpaper being fetched): the element or
 * group [id] is ready or failed. Loaders of single elements call [onSuccess] / [onFailure], loaders of element
 * groups [onElementGroupReady] / [onElementGroupError], the magic preview [onPreviewStart] / [onPreviewError] (with
 * the picture's width); a listener overrides the pair it hears.
 */
interface ElementLoadCallback {
    fun onSuccess(id: Int) {}
    fun onFailure(id: Int) {}
    fun onElementGroupReady(id: Int) {}
    fun onElementGroupError(id: Int) {}
    fun onPreviewStart(imageWidth: Int) {}
    fun onPreviewError(imageWidth: Int) {}
}
