package unnamed;

import com.google.android.exoplayer2.offline.StreamKey;

import java.util.List;

/** A parsed manifest that can be narrowed to some streams (StreamKeyParser). */
public interface Parser<T> {
    /** A copy holding only the given streams. */
    T filter(List<StreamKey> streamKeys);
}
