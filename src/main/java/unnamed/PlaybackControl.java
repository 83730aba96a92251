/*
 * Declares seekable playback with start and end times and a release state, plus a ready callback
 * typed to the implementation.
 */
package unnamed;

public interface PlaybackControl {
    boolean isReleased();
    
    void setPosition(long positionUs);
    
    long getStartTime();
    
    long getEndTime();
    
    boolean canSeekTo(long timeUs);

    interface Callback2<T extends PlaybackControl> {
        void onReady(T control);
    }
}
