// Stand-in for XPopup's com.lxj.xpopup.core.CenterPopupView (XPopup is not served by any registry):
// a popup whose content sits in the middle of the window, at most 86% of the window wide unless the
// subclass says otherwise.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getContentGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getMaxWidth() {
        return (int) (getResources().getDisplayMetrics().widthPixels * 0.86f);
    }
}
