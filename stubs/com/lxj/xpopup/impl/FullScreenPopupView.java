// Stand-in for XPopup's com.lxj.xpopup.impl.FullScreenPopupView (XPopup is not served by any registry):
// a popup whose content fills the whole window.
package com.lxj.xpopup.impl;

import android.content.Context;
import com.lxj.xpopup.core.BasePopupView;

public class FullScreenPopupView extends BasePopupView {

    public FullScreenPopupView(Context context) {
        super(context);
    }

    @Override
    protected boolean isContentFullWidth() {
        return true;
    }

    @Override
    protected boolean isContentFullHeight() {
        return true;
    }
}
