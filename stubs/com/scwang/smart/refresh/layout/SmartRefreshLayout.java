// Stand-in for SmartRefreshLayout 2.x (com.scwang.smart.refresh; the served builds are for the old support
// library): the same layout as the 1.x stand-in, with the app-wide default header and footer creators.
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.ReadyEvent;
import unnamed.RefreshFooterView;
import unnamed.RefreshHeaderView;

public class SmartRefreshLayout extends com.scwang.smartrefresh.layout.SmartRefreshLayout {
    public interface DefaultRefreshHeaderCreator {
        RefreshHeaderView createRefreshHeader(Context context, ReadyEvent layout);
    }

    public interface DefaultRefreshFooterCreator {
        RefreshFooterView createRefreshFooter(Context context, ReadyEvent layout);
    }

    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (headerCreator != null) {
            setRefreshHeader(headerCreator.createRefreshHeader(context, this));
        }
    }
}
