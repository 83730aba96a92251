// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served; the served 2.x builds are for the old
// support library). A FrameLayout around one scrolling child: a downward pull while the child is at its top shows
// the header and calls the refresh listener; finishRefresh() hides the header again.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import unnamed.ReadyEvent;
import unnamed.ReadyListener;
import unnamed.RefreshHeaderView;

public class SmartRefreshLayout extends FrameLayout implements ReadyEvent {
    private RefreshHeaderView header;
    private ReadyListener refreshListener;
    private boolean enableRefresh = true;
    private boolean refreshing;
    private float downY;
    private final int touchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeaderView header) {
        if (this.header instanceof View) {
            removeView((View) this.header);
        }
        this.header = header;
        if (header instanceof View) {
            View view = (View) header;
            view.setVisibility(GONE);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(ReadyListener listener) {
        refreshListener = listener;
        return this;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * This stub hides the header at once, while the library animates the header closed after a
     * short delay.
     */
    public SmartRefreshLayout finishRefresh() {
        refreshing = false;
        if (header instanceof View) {
            ((View) header).setVisibility(GONE);
        }
        return this;
    }

    /** Starts a refresh as a pull by the user does. */
    public boolean autoRefresh() {
        if (!enableRefresh || refreshing) {
            return false;
        }
        refreshing = true;
        if (header instanceof View) {
            ((View) header).setVisibility(VISIBLE);
            ((View) header).bringToFront();
        }
        // This stub calls the listener synchronously, inside this call, while the library calls it
        // once the header has scrolled open.
        if (refreshListener != null) {
            refreshListener.onReady(this);
        }
        return true;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            View content = content();
            boolean atTop = content == null || !content.canScrollVertically(-1);
            return enableRefresh && !refreshing && atTop && ev.getY() - downY > touchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // This stub starts a refresh only when the finger is released more than the touch slop
        // below where it went down. Unlike the library, the header and content do not follow the
        // finger during the pull.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && ev.getY() - downY > touchSlop) {
            autoRefresh();
        }
        return true;
    }
}
