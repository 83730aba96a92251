/*
 * Gives typed access to the title image, list and tip text of the cute_fragment_avatar layout,
 * whose root is a ConstraintLayout. inflate builds the tree and passes it to bind. bind searches
 * the root and its descendants for the three ids in order and builds the object only when all are
 * present, so its fields are never null.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringCipher;

public final class CuteFragmentAvatarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvTip;

  private CuteFragmentAvatarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivTitle,
      @NonNull RecyclerView rvList, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.ivTitle = ivTitle;
    this.rvList = rvList;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CuteFragmentAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CuteFragmentAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params from parent but is attached only by the addView below, and only
    // when attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.cute_fragment_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CuteFragmentAvatarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.iv_title;
      ImageView ivTitle = rootView.findViewById(id);
      if (ivTitle == null) {
        break missingId;
      }

      // Lookups run in order, so if iv_title exists but rv_list does not, id stays R.id.rv_list
      // and tv_tip is never searched.
      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // A root of any class other than ConstraintLayout throws ClassCastException here, after all
      // three children were found.
      return new CuteFragmentAvatarBinding((ConstraintLayout) rootView, ivTitle, rvList, tvTip);
    }
    // The exception message is the resource name of the first missing id, appended to the text
    // StringCipher.decrypt returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
