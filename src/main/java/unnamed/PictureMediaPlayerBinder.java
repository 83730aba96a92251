/*
 * Adapts PictureSelector's MediaPlayerView to the VideoPlayerBinder contract: it creates the view,
 * binds a LocalMedia by starting its available path with looping taken from the selector config,
 * and forwards pause, resume, stop and release to the view or its player. Registered
 * PlaybackCallbacks hear events only through the MediaPlayer listeners installed by
 * attachListeners, so that call must precede playback for callbacks to fire.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.widget.MediaPlayerView;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * PictureSelector
 */
public class PictureMediaPlayerBinder implements VideoPlayerBinder<MediaPlayerView> {
    /**
     * Copy-on-write so callbacks can be added or removed while a player event is walking the list.
     */
    private final CopyOnWriteArrayList<PlaybackCallback> callbacks = new CopyOnWriteArrayList<>();

    /**
     * A null argument removes every registered callback, not just one.
     */
    @Override
    public void removeListener(PlaybackCallback callback) {
        if (callback != null) {
            callbacks.remove(callback);
        } else {
            callbacks.clear();
        }
    }

    @Override
    public View createView(Context context) {
        return new MediaPlayerView(context);
    }

    /**
     * Duplicates are skipped, so each callback is notified once per event.
     */
    @Override
    public void addListener(PlaybackCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public boolean isPlaying(MediaPlayerView view) {
        MediaPlayer mediaPlayer = view.getMediaPlayer();
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void attachListeners(final MediaPlayerView view) {
        MediaPlayer mediaPlayer = view.getMediaPlayer();
        // The player starts itself as soon as it is prepared, before callbacks hear onPrepared;
        // this binder never sends onStart.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                for (int i = 0; i < callbacks.size(); i++) {
                    callbacks.get(i).onPrepared();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Reset happens before callbacks run and the canvas is cleared after, leaving the
                // player idle until bind starts it again.
                mediaPlayer.reset();
                for (int i = 0; i < callbacks.size(); i++) {
                    callbacks.get(i).onComplete();
                }
                view.clearCanvas();
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                for (int i = 0; i < callbacks.size(); i++) {
                    callbacks.get(i).onError();
                }
                // Returning false makes MediaPlayer go on to call the completion listener, so
                // callbacks hear onError and then onComplete.
                return false;
            }
        });
    }

    @Override
    public void stop(MediaPlayerView view) {
        view.release();
    }

    @Override
    public void onPause(MediaPlayerView view) {
        MediaPlayer mediaPlayer = view.getMediaPlayer();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onResume(MediaPlayerView view) {
        MediaPlayer mediaPlayer = view.getMediaPlayer();
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void release(MediaPlayerView view) {
        view.release();
    }

    /**
     * Unlike onPause and onResume, this does not check getMediaPlayer for null.
     */
    @Override
    public void bind(MediaPlayerView view, LocalMedia media) {
        MediaPlayer mediaPlayer = view.getMediaPlayer();
        mediaPlayer.setLooping(SelectorProviders.getInstance().getSelectorConfig().isLoopAutoPlay);
        view.start(media.getAvailablePath());
    }
}
