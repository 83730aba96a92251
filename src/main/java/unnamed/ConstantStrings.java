package unnamed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** The display options the SDK's banner image loads use (memory and disk cache). */
public final class ConstantStrings {
    private static DisplayImageOptions options;

    private ConstantStrings() {
    }

    public static synchronized DisplayImageOptions decrypt() {
        if (options == null) {
            options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        }
        return options;
    }
}
