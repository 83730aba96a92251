package unnamed;

/** Marker base of the listener interfaces (MarkerListener). */
public interface BaseListener {
}
