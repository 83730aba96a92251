// Stand-in for XPopup's com.lxj.xpopup.core.PopupInfo (XPopup is not served by any registry):
// the options XPopup.Builder collects for one popup.
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupAnimation;

public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean hasShadowBg = true;
    public int shadowBgColor = 0x7F000000;
    public boolean isDestroyOnDismiss = false;
    public boolean isClickThrough = false;
    public boolean hasStatusBar = true;
    public boolean isFullWidth = false;
    /** 0 centre, 1 bottom (XPopup's PopupType order). */
    public int popupType = 0;
    public PopupAnimation popupAnimation = null;
    public Object customAnimator = null;
    /** The view an AttachPopupView is shown under. */
    public android.view.View atView = null;
}
