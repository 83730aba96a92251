/*
 * Supplies constant TextStyler.StyleProvider values: white normal-style text at size 16 on a
 * translucent black scrim, corner radius 5 and fixed padding, with null or 0 for every other
 * setting.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.ColorInt;

public class DefaultTextStyle implements TextStyler.StyleProvider {
    @Override
    public Drawable getBackground() {
        return null;
    }

    @Override
    public float getCornerRadius() {
        return 5;
    }

    @ColorInt
    @Override
    public int getScrimColor() {
        // ARGB with alpha 0xB2, 178 of 255, so about 70 percent opaque black.
        return 0xB2000000;
    }

    @Override
    public Typeface getTypeface() {
        return null;
    }

    @ColorInt
    @Override
    public int getTextColor() {
        return 0xFFFFFFFF;
    }

    @Override
    public int getGravity() {
        return 0;
    }

    @Override
    public int getMaxLines() {
        return 0;
    }

    @Override
    public int getMinLines() {
        return 0;
    }

    @Override
    public int getFlags() {
        return 0;
    }

    @Override
    public float getTextSize() {
        return 16f;
    }

    @Override
    public int getTextStyle() {
        return Typeface.NORMAL;
    }

    @Override
    public TextUtils.TruncateAt getEllipsize() {
        return null;
    }

    @Override
    public int getIconResId() {
        return 0;
    }

    @Override
    public int[] getPadding() {
        // A new array is built on each call, so callers may modify it without affecting later
        // results.
        return new int[]{25, 10, 25, 10};
    }

    @Override
    public int getOrientation() {
        return 0;
    }
}
