// Stand-in for noober BackgroundLibrary's com.noober.background.view.BLLinearLayout (not served): a plain LinearLayout (the library
// draws shape backgrounds from bl_* attributes, which the layouts here do not use).
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

public class BLLinearLayout extends LinearLayout {
    public BLLinearLayout(Context context) {
        super(context);
    }

    public BLLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BLLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
