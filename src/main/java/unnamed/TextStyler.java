package unnamed;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.ColorInt;

/** Styles of a toast-like text box (DefaultTextStyle gives the default one). */
public final class TextStyler {
    private TextStyler() {
    }

    /** The look of the text box: background, corners, colours, text, icon, padding and layout. */
    public interface StyleProvider {
        Drawable getBackground();

        float getCornerRadius();

        @ColorInt
        int getScrimColor();

        Typeface getTypeface();

        @ColorInt
        int getTextColor();

        int getGravity();

        int getMaxLines();

        int getMinLines();

        int getFlags();

        float getTextSize();

        /** A {@link Typeface} style constant. */
        int getTextStyle();

        TextUtils.TruncateAt getEllipsize();

        int getIconResId();

        /** Left, top, right, bottom. */
        int[] getPadding();

        int getOrientation();
    }
}
