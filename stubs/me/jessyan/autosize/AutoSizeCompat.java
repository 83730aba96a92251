// Stand-in for AndroidAutoSize (me.jessyan:autosize, not served): the density adaptation that BaseActivity calls.
// The library scales the density to a design width read from the manifest's meta-data; this app declares none,
// so the density stays as the system gives it.
package me.jessyan.autosize;

import android.content.res.Resources;

public final class AutoSizeCompat {
    private AutoSizeCompat() {
    }

    public static void autoConvertDensityOfGlobal(Resources resources) {
        // no design size configured: nothing to convert
    }
}
