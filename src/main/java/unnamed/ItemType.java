package unnamed;

/** Marker type of the library fragments; the callers only declare it (no member is used). */
public interface ItemType {
}
