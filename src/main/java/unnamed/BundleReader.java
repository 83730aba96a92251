package unnamed;

import android.os.Bundle;

/** Reads a reward's extra information (as {@link RewardBundle}) and tells whether it carries an error. */
public class BundleReader extends RewardBundle {
    public BundleReader(Bundle bundle) {
        super(bundle);
    }

    /** Whether the reward's extra information carries an error code. */
    public boolean isError() {
        return getErrorCode() != 0 || bundle.containsKey(KEY_ERROR_MSG);
    }
}
