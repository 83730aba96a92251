// Stand-in for XPopup's com.lxj.xpopup.impl.LoadingPopupView (XPopup is not served by any registry):
// a centred loading popup over a layout of the caller's (bindLayoutId), whose TextView tv_title (if the
// layout has one) shows the title.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import com.lxj.xpopup.core.CenterPopupView;

public class LoadingPopupView extends CenterPopupView {

    private final int bindLayoutId;
    private CharSequence title;

    public LoadingPopupView(Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        applyTitle();
    }

    public LoadingPopupView setTitle(CharSequence title) {
        this.title = title;
        applyTitle();
        return this;
    }

    private void applyTitle() {
        View content = getPopupImplView();
        if (content == null) {
            return;
        }
        int id = getResources().getIdentifier("tv_title", "id", getContext().getPackageName());
        View titleView = id != 0 ? content.findViewById(id) : null;
        if (titleView instanceof TextView) {
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            ((TextView) titleView).setText(title);
        }
    }
}
