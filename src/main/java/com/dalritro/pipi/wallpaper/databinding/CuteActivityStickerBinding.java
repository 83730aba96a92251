/*
 * Binds the cute_activity_sticker layout under a LinearLayout root: a back ImageView, a title
 * TextView, a save TextView, a StickerView, and two RecyclerViews for categories and stickers.
 * Instances come only from bind, reached directly or through either inflate overload, and bind
 * resolves the six ids in a fixed order. A missing child stops the search at once and raises a
 * NullPointerException naming that id, so the returned binding always has every field set.
 */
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
import com.vellalia.bbmt.nature.view.StickerView;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringCipher;

public final class CuteActivityStickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView saveButton;

  /**
   * The lookup in bind returns this already typed; a view of another class under this id would
   * make that assignment fail with ClassCastException.
   */
  @NonNull
  public final StickerView stickerView;

  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final RecyclerView stickerList;

  private CuteActivityStickerBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull TextView titleText, @NonNull TextView saveButton, @NonNull StickerView stickerView, @NonNull RecyclerView categoryList, @NonNull RecyclerView stickerList) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.saveButton = saveButton;
    this.stickerView = stickerView;
    this.categoryList = categoryList;
    this.stickerList = stickerList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CuteActivityStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CuteActivityStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; the root is attached afterwards by addView when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.cute_activity_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CuteActivityStickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.saveButton;
      TextView saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.stickerView;
      StickerView stickerView = rootView.findViewById(id);
      if (stickerView == null) {
        break missingId;
      }

      id = R.id.categoryList;
      RecyclerView categoryList = rootView.findViewById(id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.stickerList;
      RecyclerView stickerList = rootView.findViewById(id);
      if (stickerList == null) {
        break missingId;
      }

      return new CuteActivityStickerBinding((LinearLayout) rootView, backButton, titleText, saveButton, stickerView, categoryList, stickerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with categoryList absent, four lookups pass, id is R.id.categoryList,
    // stickerList is never searched, and the message ends with categoryList's resource name.
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
