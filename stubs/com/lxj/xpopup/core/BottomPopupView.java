// Stand-in for XPopup's com.lxj.xpopup.core.BottomPopupView (XPopup is not served by any registry):
// a popup whose content fills the width at the bottom of the window.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getContentGravity() {
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    @Override
    protected boolean isContentFullWidth() {
        return true;
    }
}
