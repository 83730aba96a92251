package unnamed;

import com.bumptech.glide.load.Key;

import java.nio.charset.Charset;

/** The charset of disk cache keys (Glide's Key.CHARSET). */
public final class CharsetConstants {
    public static final Charset CHARSET = Key.CHARSET;
    public static final Charset UTF_8 = Key.CHARSET;

    private CharsetConstants() {
    }
}
