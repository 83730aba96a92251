/*
 * Detaches a view from its current parent so it can be added to another container; a null view, or
 * a parent that is not a ViewGroup, is left alone.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/** View helpers of the ad SDK fragments. */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
