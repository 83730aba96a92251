/*
 * Binds cute_layout_item_filter: a FrameLayout root with an image, a BLTextView label and a plain
 * View named selectedBorder. inflate builds the tree and passes it to bind. bind searches in the
 * order iv_filter, tv_name, v_selected_border, stops at the first one missing and throws with its
 * resource name.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLTextView;
import com.dalritro.pipi.wallpaper.R;

import unnamed.StringCipher;

public final class CuteLayoutItemFilterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView filter;

  @NonNull
  public final BLTextView name;

  @NonNull
  public final View selectedBorder;

  private CuteLayoutItemFilterBinding(@NonNull FrameLayout rootView, @NonNull ImageView filter,
      @NonNull BLTextView name, @NonNull View selectedBorder) {
    this.rootView = rootView;
    this.filter = filter;
    this.name = name;
    this.selectedBorder = selectedBorder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CuteLayoutItemFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CuteLayoutItemFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but the view is attached only below, and only when asked.
    View root = inflater.inflate(R.layout.cute_layout_item_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CuteLayoutItemFilterBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Because id is assigned before each search, a break leaves id on the failed view; for
    // example, a missing tv_name yields an error naming R.id.tv_name, and v_selected_border is
    // never searched.
    missingId: {
      id = R.id.iv_filter;
      ImageView filter = rootView.findViewById(id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.tv_name;
      BLTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.v_selected_border;
      // Typed as plain View, so any view class with this id is accepted. The two lookups above
      // throw ClassCastException if the found view is not an ImageView or a BLTextView.
      View selectedBorder = rootView.findViewById(id);
      if (selectedBorder == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or ClassCastException is thrown.
      return new CuteLayoutItemFilterBinding((FrameLayout) rootView, filter, name, selectedBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
