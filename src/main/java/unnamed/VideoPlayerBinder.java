package unnamed;

import android.content.Context;
import android.view.View;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * Plays the videos of the picture picker's preview in a player view of type [T] (PictureMediaPlayerBinder binds
 * PictureSelector's MediaPlayerView): creates the view, binds a media item to it, drives it with the page's
 * lifecycle and tells the listeners about playback.
 */
public interface VideoPlayerBinder<T> {
    View createView(Context context);

    void bind(T view, LocalMedia media);

    void attachListeners(T view);

    boolean isPlaying(T view);

    void onPause(T view);

    void onResume(T view);

    void stop(T view);

    void release(T view);

    void addListener(PlaybackCallback callback);

    void removeListener(PlaybackCallback callback);
}
