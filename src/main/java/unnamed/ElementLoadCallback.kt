package unnamed

/**
 * The result of loading a 3D landing's materials ([LandingPreviewLoader], [ElementGroupLoader]), with the id of the
 * landing it was for. The screens take it under two pairs of names; each default hands on to the other.
 */
interface ElementLoadCallback {
    fun onElementGroupReady(id: Int) = onSuccess(id)
    fun onSuccess(id: Int) {}
    fun onElementGroupError(id: Int) = onFailure(id)
    fun onFailure(id: Int) {}

    /** The magic preview's picture is ready to show ([imageWidth] its width) or failed (shared3). */
    fun onPreviewStart(imageWidth: Int) {}
    fun onPreviewError(imageWidth: Int) {}
}
