/*
 * Gives typed access to the banner image and category list of the cute_fragment_picture layout
 * under a ConstraintLayout root. inflate creates the tree and passes it to bind. bind finds both
 * children by id and builds the binding only when both exist, otherwise it throws naming the first
 * missing id.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringCipher;

public final class CuteFragmentPictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final RecyclerView rvCategories;

  private CuteFragmentPictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBanner, @NonNull RecyclerView rvCategories) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
    this.rvCategories = rvCategories;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CuteFragmentPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CuteFragmentPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below so it happens only for attachToParent true; parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.cute_fragment_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CuteFragmentPictureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.iv_banner;
      ImageView ivBanner = rootView.findViewById(id);
      if (ivBanner == null) {
        break missingId;
      }

      // Not searched when iv_banner is absent, since the block was already left with id set to
      // R.id.iv_banner.
      id = R.id.rv_categories;
      RecyclerView rvCategories = rootView.findViewById(id);
      if (rvCategories == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new CuteFragmentPictureBinding((ConstraintLayout) rootView, ivBanner, rvCategories);
    }
    // The message is the resource name of the failing id appended to the text StringCipher.decrypt
    // returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
