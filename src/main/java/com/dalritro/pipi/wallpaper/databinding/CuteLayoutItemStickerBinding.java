package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringCipher;

public final class CuteLayoutItemStickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSticker;

  @NonNull
  public final View backButton;

  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final View saveButton;

  @NonNull
  public final View selectedMark;

  @NonNull
  public final ImageView stickerImage;

  @NonNull
  public final RecyclerView stickerList;

  @NonNull
  public final View stickerView;

  @NonNull
  public final TextView titleText;

  private CuteLayoutItemStickerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSticker, @NonNull View backButton, @NonNull RecyclerView categoryList, @NonNull TextView categoryName, @NonNull View saveButton, @NonNull View selectedMark, @NonNull ImageView stickerImage, @NonNull RecyclerView stickerList, @NonNull View stickerView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.ivSticker = ivSticker;
    this.backButton = backButton;
    this.categoryList = categoryList;
    this.categoryName = categoryName;
    this.saveButton = saveButton;
    this.selectedMark = selectedMark;
    this.stickerImage = stickerImage;
    this.stickerList = stickerList;
    this.stickerView = stickerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CuteLayoutItemStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CuteLayoutItemStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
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
      id = R.id.iv_sticker;
      ImageView ivSticker = rootView.findViewById(id);
      if (ivSticker == null) {
        break missingId;
      }

      id = R.id.backButton;
      View backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.categoryList;
      RecyclerView categoryList = rootView.findViewById(id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.categoryName;
      TextView categoryName = rootView.findViewById(id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.saveButton;
      View saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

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

      id = R.id.stickerList;
      RecyclerView stickerList = rootView.findViewById(id);
      if (stickerList == null) {
        break missingId;
      }

      id = R.id.stickerView;
      View stickerView = rootView.findViewById(id);
      if (stickerView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new CuteLayoutItemStickerBinding((LinearLayout) rootView, ivSticker, backButton, categoryList, categoryName, saveButton, selectedMark, stickerImage, stickerList, stickerView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
