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
}
