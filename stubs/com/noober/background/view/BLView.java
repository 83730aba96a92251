// Stand-in for noober BackgroundLibrary's com.noober.background.view.BLView (not served): a plain View (the library
// draws shape backgrounds from bl_* attributes, which the layouts here do not use).
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

import android.view.View;

public class BLView extends View {
    public BLView(Context context) {
        super(context);
    }

    public BLView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BLView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
