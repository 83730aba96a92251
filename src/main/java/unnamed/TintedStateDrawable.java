/*
 * Shows one drawable in every state and tints it with a fixed color while the selected state is
 * present. onStateChange sets or clears the color filter before delegating, and returning true
 * from isStateful makes the owning view pass state changes in.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * A stateDrawable that tints when selected.
 */
public class TintedStateDrawable extends StateListDrawable {

    private int selectedColor;

    public TintedStateDrawable(Drawable drawable, int selectedColor) {
        this.selectedColor = selectedColor;
        // The same drawable is registered for the selected state and, through the empty set that
        // matches any state, for all other states; the order matters because StateListDrawable
        // uses the first match.
        addState(new int[]{android.R.attr.state_selected}, drawable);
        addState(new int[]{}, drawable);
    }

    @Override
    public boolean onStateChange(int[] states) {
        boolean selected = false;

        for (int state : states) {
            if (state == android.R.attr.state_selected) {
                selected = true;
            }
        }

        if (selected) {
            // SRC_ATOP paints the color only over the drawable's opaque pixels, so its shape is
            // kept.
            super.setColorFilter(selectedColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            super.clearColorFilter();
        }

        return super.onStateChange(states);
    }

    @Override
    public boolean isStateful() {
        return true;
    }
}
