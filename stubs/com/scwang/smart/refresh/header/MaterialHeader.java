// Stand-in for SmartRefreshLayout 2.x's material header (not served): a progress circle shown while refreshing.
package com.scwang.smart.refresh.header;

import android.content.Context;
import android.widget.ProgressBar;

import unnamed.RefreshHeaderView;

public class MaterialHeader extends ProgressBar implements RefreshHeaderView {
    public MaterialHeader(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
