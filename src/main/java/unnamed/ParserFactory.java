package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/** Readers that parse a loaded stream (StreamKeyParser). */
public final class ParserFactory {
    private ParserFactory() {
    }

    /** Parses the data loaded from uri. */
    public interface Reader<T> {
        T parse(Uri uri, InputStream inputStream) throws IOException;
    }
}
