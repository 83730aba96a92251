/*
 * Wraps the cute_layout_item_emoji layout, whose root is itself the only ImageView, so the root
 * and the image field refer to the same view; inflate builds the view and bind checks it and casts
 * it.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringCipher;

public final class CuteLayoutItemEmojiBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView image;

  /**
   * When built through bind, both arguments are the same object.
   */
  private CuteLayoutItemEmojiBinding(@NonNull ImageView rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static CuteLayoutItemEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CuteLayoutItemEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to create layout params. Attaching happens below on request, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.cute_layout_item_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CuteLayoutItemEmojiBinding bind(@NonNull View rootView) {
    // Fails fast with NullPointerException on a null root, despite the annotation.
    if (rootView == null) {
      throw new NullPointerException(StringCipher.decrypt(""));
    }

    // No lookup is needed because the layout is one view; a root that is not an ImageView throws
    // ClassCastException.
    ImageView image = (ImageView) rootView;
    return new CuteLayoutItemEmojiBinding((ImageView) rootView, image);
  }
}
