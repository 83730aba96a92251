// Stand-in for XPopup's com.lxj.xpopup.core.AttachPopupView (XPopup is not served by any registry):
// a popup shown under the view it is attached to (PopupInfo.atView), or in the middle when there is none.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

public class AttachPopupView extends BasePopupView {

    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getContentGravity() {
        return popupInfo.atView != null ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.CENTER;
    }

    @Override
    protected void beforeShow() {
        View atView = popupInfo.atView;
        View content = getPopupImplView();
        if (atView != null && content != null && content.getLayoutParams() instanceof LayoutParams) {
            int[] location = new int[2];
            atView.getLocationInWindow(location);
            ((LayoutParams) content.getLayoutParams()).topMargin = location[1] + atView.getHeight();
        }
    }
}
