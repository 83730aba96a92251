// Stand-in for the ad SDK's (com.yao.guang, not served by any registry) media layout: a frame around the view
// that shows an ad's media.
package com.yao.guang.pack.view.media;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class MediaViewLayout extends FrameLayout {
    public MediaViewLayout(Context context) {
        super(context);
    }

    /** The view that really shows the media: the first child, or this frame while it has none. */
    public View getMediaViewLayout() {
        return getChildCount() > 0 ? getChildAt(0) : this;
    }
}
