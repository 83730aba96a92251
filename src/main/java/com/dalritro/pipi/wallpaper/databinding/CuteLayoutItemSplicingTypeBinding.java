/*
 * Binds the cute_layout_item_splicing_type layout, whose root is a FrameLayout holding a type
 * ImageView and a selection marker View. bind looks both up in order and either returns the
 * binding or throws naming the first missing id; inflate just creates the tree and calls bind.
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

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringCipher;

public final class CuteLayoutItemSplicingTypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final View viewSelected;

  private CuteLayoutItemSplicingTypeBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivType, @NonNull View viewSelected) {
    this.rootView = rootView;
    this.ivType = ivType;
    this.viewSelected = viewSelected;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CuteLayoutItemSplicingTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CuteLayoutItemSplicingTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only shapes layout params; attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.cute_layout_item_splicing_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CuteLayoutItemSplicingTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // The resource id is iv_type while the field is ivType; renaming either side must keep this
      // lookup in step.
      id = R.id.iv_type;
      ImageView ivType = rootView.findViewById(id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.viewSelected;
      View viewSelected = rootView.findViewById(id);
      if (viewSelected == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, not LinearLayout, so a layout with another root type
      // throws ClassCastException here.
      return new CuteLayoutItemSplicingTypeBinding((FrameLayout) rootView, ivType, viewSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
