// Stand-in for SmartRefreshLayout 2.x's classic footer (not served): a line of text shown while loading more.
package com.scwang.smart.refresh.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import unnamed.RefreshFooterView;

public class ClassicsFooter extends TextView implements RefreshFooterView {
    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("Loading…");
    }
}
