package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.offline.StreamKey;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Wraps a {@link ParserFactory.Reader}, applying filtering on the parsed result if a list of {@link StreamKey StreamKeys} is
 * specified.
 *
 * @param <T> The type of the parsed result.
 */
public final class StreamKeyParser<T extends Parser<T>> implements ParserFactory.Reader<T> {

    private final ParserFactory.Reader<? extends T> upstream;
    @Nullable
    private final List<StreamKey> streamKeys;

    /**
     * @param upstream Parses the (possibly unfiltered) result.
     * @param streamKeys A list of {@link StreamKey StreamKeys}. If null or empty, no filtering is applied.
     */
    public StreamKeyParser(ParserFactory.Reader<? extends T> upstream, @Nullable List<StreamKey> streamKeys) {
        this.upstream = upstream;
        this.streamKeys = streamKeys;
    }

    @Override
    public T parse(Uri uri, InputStream inputStream) throws IOException {
        T parsed = upstream.parse(uri, inputStream);
        return (streamKeys == null || streamKeys.isEmpty()) ? parsed : (T) parsed.filter(streamKeys);
    }

}
