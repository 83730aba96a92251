package unnamed;

import com.google.android.exoplayer2.util.Assertions;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.span.LanguageFeatureSpan;
import com.google.common.base.Predicate;

public final class CueStyles {

  private CueStyles() {}

  /** Removes any size-related spans (i.e. {@link RelativeSizeSpan}, {@link AbsoluteSizeSpan}). */
  public static void removeSizeSpans(Cue.Builder builder) {
    builder.setTextSize(-3.4028235E38F, Integer.MIN_VALUE);
    if (builder.getText() instanceof Spanned) {
      if (!(builder.getText() instanceof Spannable)) {
        builder.setText(SpannableString.valueOf(builder.getText()));
      }
      Spannable spannable = (Spannable) Assertions.checkNotNull(builder.getText());
      removeSpansMatching(
          spannable,
          span -> span instanceof AbsoluteSizeSpan || span instanceof RelativeSizeSpan);
    }
  }

  /**
   * Removes all spans except {@link ExcludedSpan} ones from the builder, then removes the
   * size-related styling as well.
   */
  public static void clearSpans(Cue.Builder builder) {
    builder.clearWindowColor();
    if (builder.getText() instanceof Spanned) {
      if (!(builder.getText() instanceof Spannable)) {
        builder.setText(SpannableString.valueOf(builder.getText()));
      }
      Spannable spannable = (Spannable) Assertions.checkNotNull(builder.getText());
      removeSpansMatching(spannable, span -> !(span instanceof LanguageFeatureSpan));
    }
    removeSizeSpans(builder);
  }

  private static void removeSpansMatching(Spannable spannable, Predicate<Object> predicate) {
    Object[] spans = spannable.getSpans(0, spannable.length(), Object.class);
    for (Object span : spans) {
      if (predicate.apply(span)) {
        spannable.removeSpan(span);
      }
    }
  }

  /**
   * Generic utility for computing the desired font size based on the provided values.
   *
   * @param sizeType The type of the size in which the font size is defined.
   * @param size The size.
   * @param parentWidth The parent container width in which the text is laid out.
   * @param parentHeight The parent container height in which the text is laid out.
   * @return The font size.
   */
  public static float computeFontSize(int sizeType, float size, int parentWidth, int parentHeight) {
    if (size == -3.4028235E38F) {
      return -3.4028235E38F;
    }
    switch (sizeType) {
      case 0:
        return size * parentHeight;
      case 1:
        return size * parentWidth;
      case 2:
        return size;
      default:
        return -3.4028235E38F;
    }
  }
}
