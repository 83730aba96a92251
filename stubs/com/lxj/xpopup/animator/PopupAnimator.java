// Stand-in for XPopup's com.lxj.xpopup.animator.PopupAnimator (XPopup is not served by any registry): a custom
// show / dismiss animation of a popup's content, set through the builder's custom animator.
package com.lxj.xpopup.animator;

import android.view.View;

public abstract class PopupAnimator {
    public View targetView;

    public abstract void initAnimator();

    public abstract void animateShow();

    public abstract void animateDismiss();
}
