/*
 * Binds the cute_layout_item_sticker layout: a FrameLayout root holding a selection mark View and
 * a sticker ImageView. inflate produces the tree and passes it to bind. bind checks selectedMark
 * before stickerImage and throws with the resource name of whichever is missing first.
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

public final class CuteLayoutItemStickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View selectedMark;

  @NonNull
  public final ImageView stickerImage;

  private CuteLayoutItemStickerBinding(@NonNull FrameLayout rootView, @NonNull View selectedMark, @NonNull ImageView stickerImage) {
    this.rootView = rootView;
    this.selectedMark = selectedMark;
    this.stickerImage = stickerImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CuteLayoutItemStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CuteLayoutItemStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at inflation; attaching is a separate addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.cute_layout_item_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CuteLayoutItemStickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.selectedMark;
      View selectedMark = rootView.findViewById(id);
      if (selectedMark == null) {
        break missingId;
      }

      id = R.id.stickerImage;
      ImageView stickerImage = rootView.findViewById(id);
      if (stickerImage == null) {
        break missingId;
      }

      // The FrameLayout cast runs last and fails with ClassCastException for any other root type.
      return new CuteLayoutItemStickerBinding((FrameLayout) rootView, selectedMark, stickerImage);
    }
    // If both children are missing, only selectedMark is reported, since its check runs first and
    // leaves the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
