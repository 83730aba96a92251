package unnamed;

import android.text.TextUtils;

import java.util.Locale;

/** Reads the name a mediation reports for the network that won a load into the form the ad reports carry. */
public final class PriceParser {
    private PriceParser() {
    }

    /** The network name trimmed and in lower case; null when there is none. */
    public static String parse(String networkName) {
        if (TextUtils.isEmpty(networkName)) {
            return null;
        }
        String name = networkName.trim();
        return name.isEmpty() ? null : name.toLowerCase(Locale.ROOT);
    }
}
