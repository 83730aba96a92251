/*
 * Holds a playback entry's identifier, volume and loader, plus four string constants computed
 * once, through StringCipher.decrypt, when the class is initialized.
 */
package unnamed;

public class PlaybackItem {

    public double volume;

    public AdChainLoader mediaInfo;

    public final String identifier;

    public PlaybackItem(String identifier) {
        this.identifier = identifier;
    }

    public static final String KEY_STRING_MAP = StringCipher.decrypt("");
    public static final String KEY_MIXED_MAP = StringCipher.decrypt("");
    public static final String KEY_INT_MAP = StringCipher.decrypt("");
    public static final String KEY_THIRD_MAP = StringCipher.decrypt("");
}
