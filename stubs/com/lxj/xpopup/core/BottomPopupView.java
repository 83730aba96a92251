// Stand-in for XPopup's com.lxj.xpopup.core.BottomPopupView (XPopup is not served by any registry):
// a popup whose content fills the width at the bottom of the window.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

public class BottomPopupView extends BasePopupView {

    /** The frame that holds the popup's content (XPopup's drag layout; here the popup itself). */
    protected FrameLayout bottomPopupContainer;

    public BottomPopupView(Context context) {
        super(context);
        bottomPopupContainer = this;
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
