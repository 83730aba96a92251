// Stand-in for XPopup's com.lxj.xpopup.core.BottomPopupView (XPopup is not served by any registry):
// a popup whose content fills the width at the bottom of the window. Its content sits in this view itself, which
// is therefore also XPopup's bottomPopupContainer.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

public class BottomPopupView extends BasePopupView {
    /** The view that holds the inflated content (XPopup's SmartDragLayout). */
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
