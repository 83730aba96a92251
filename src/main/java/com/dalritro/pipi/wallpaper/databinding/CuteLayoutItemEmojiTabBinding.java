/*
 * Wraps cute_layout_item_emoji_tab, whose root is a single TextView; root and tab are the same
 * view, and bind only checks for null and casts.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringCipher;

public final class CuteLayoutItemEmojiTabBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tab;

  /**
   * When created through bind, both arguments are the same TextView.
   */
  private CuteLayoutItemEmojiTabBinding(@NonNull TextView rootView, @NonNull TextView tab) {
    this.rootView = rootView;
    this.tab = tab;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CuteLayoutItemEmojiTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CuteLayoutItemEmojiTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. If attachToParent is true it must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.cute_layout_item_emoji_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CuteLayoutItemEmojiTabBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException at once instead of failing on the cast.
    if (rootView == null) {
      throw new NullPointerException(StringCipher.decrypt(""));
    }

    // The whole layout is this one view, so no child lookup is made; a root of another type throws
    // ClassCastException.
    TextView tab = (TextView) rootView;
    return new CuteLayoutItemEmojiTabBinding((TextView) rootView, tab);
  }
}
