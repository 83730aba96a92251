/*
 * Turns a media item into an ad loader handle through one factory method.
 */
package unnamed;

import com.google.android.exoplayer2.MediaItem;

public interface AdCreator {

    AdLoaderHandle create(MediaItem mediaItem);
}
