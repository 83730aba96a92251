package unnamed;

import android.os.Bundle;

/** An object that can be written to and read back from a {@link Bundle}. */
public interface BundleConvertible {
    Bundle toBundle();

    interface Creator<T extends BundleConvertible> {
        T fromBundle(Bundle bundle);
    }
}
