package unnamed;

import android.view.View;

/** Callbacks of the scrolling behaviors (the topic page's header). */
public interface BehaviorCallback {

    /** A drag on the header: start, movement (dx, dy in pixels, up is negative), end, fling. */
    abstract class ScrollCallback {
        public void onDragStart() {}

        public void onDragEnd() {}

        public void onFling() {}

        public void onScrolled(View view, View appBar, float dx, float dy) {}
    }
}
