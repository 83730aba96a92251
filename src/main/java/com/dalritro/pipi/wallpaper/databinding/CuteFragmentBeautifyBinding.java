/*
 * Gives typed access to a banner image and four feature images in the cute_fragment_beautify
 * layout, rooted at a ConstraintLayout. inflate produces the view tree and passes it to bind,
 * which can also be called on a tree built elsewhere. bind fetches the five ImageViews by id,
 * stops at the first one absent, and otherwise returns a binding whose final fields stay fixed for
 * its lifetime.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringCipher;

public final class CuteFragmentBeautifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final ImageView ivFeatureFilter;

  @NonNull
  public final ImageView ivFeatureHairstyle;

  @NonNull
  public final ImageView ivFeaturePuzzle;

  @NonNull
  public final ImageView ivFeatureSticker;

  private CuteFragmentBeautifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBanner, @NonNull ImageView ivFeatureFilter,
      @NonNull ImageView ivFeatureHairstyle, @NonNull ImageView ivFeaturePuzzle,
      @NonNull ImageView ivFeatureSticker) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
    this.ivFeatureFilter = ivFeatureFilter;
    this.ivFeatureHairstyle = ivFeatureHairstyle;
    this.ivFeaturePuzzle = ivFeaturePuzzle;
    this.ivFeatureSticker = ivFeatureSticker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CuteFragmentBeautifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CuteFragmentBeautifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching; attachToParent then decides whether
    // addView runs, which needs a non-null parent.
    View root = inflater.inflate(R.layout.cute_fragment_beautify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CuteFragmentBeautifyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // id is updated before every lookup, so when the block is left early it still holds the id
      // that failed; for example, with iv_feature_puzzle absent the message names that id even if
      // iv_feature_sticker is also absent.
      id = R.id.iv_banner;
      ImageView ivBanner = rootView.findViewById(id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.iv_feature_filter;
      ImageView ivFeatureFilter = rootView.findViewById(id);
      if (ivFeatureFilter == null) {
        break missingId;
      }

      id = R.id.iv_feature_hairstyle;
      ImageView ivFeatureHairstyle = rootView.findViewById(id);
      if (ivFeatureHairstyle == null) {
        break missingId;
      }

      id = R.id.iv_feature_puzzle;
      ImageView ivFeaturePuzzle = rootView.findViewById(id);
      if (ivFeaturePuzzle == null) {
        break missingId;
      }

      id = R.id.iv_feature_sticker;
      ImageView ivFeatureSticker = rootView.findViewById(id);
      if (ivFeatureSticker == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new CuteFragmentBeautifyBinding((ConstraintLayout) rootView, ivBanner, ivFeatureFilter,
          ivFeatureHairstyle, ivFeaturePuzzle, ivFeatureSticker);
    }
    // The failing id is turned into its package:type/entry name and appended to the text
    // StringCipher.decrypt returns before being thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
