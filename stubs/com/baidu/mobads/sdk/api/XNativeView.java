// Stand-in for XNativeView of the Baidu Mobads SDK (not served by any registry): only the members the code calls.
// It never has an ad: every load answers "no ad" through its callback.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.RelativeLayout;

public class XNativeView extends RelativeLayout {
    public XNativeView(Context context) {
        super(context);
    }
}
