/*
 * Receives playback events: prepared, error, start and completion of a video.
 */
package unnamed;

public interface PlaybackCallback {
    void onPrepared();
    void onError();
    void onStart();
    void onComplete();
}
