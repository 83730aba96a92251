// Stand-in for XPopup's com.lxj.xpopup.enums.PopupAnimation (XPopup is not served by any registry).
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    NoAnimation
}
