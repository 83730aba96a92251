/*
 * Binds cute_layout_item_picture_category: a ConstraintLayout with two image views, a RecyclerView
 * of wallpapers and a title text. inflate inflates the tree and passes it to bind. bind looks up
 * the four children by id and builds the binding only if every one exists; otherwise it throws
 * NullPointerException with the missing view's resource name.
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

public final class CuteLayoutItemPictureCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final ImageView decor;

  @NonNull
  public final RecyclerView wallpapers;

  private CuteLayoutItemPictureCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnMore, @NonNull TextView categoryName, @NonNull ImageView decor,
      @NonNull RecyclerView wallpapers) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.categoryName = categoryName;
    this.decor = decor;
    this.wallpapers = wallpapers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CuteLayoutItemPictureCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CuteLayoutItemPictureCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given for layout params alone. When attachToParent is true, parent must be
    // non-null because of the addView call.
    View root = inflater.inflate(R.layout.cute_layout_item_picture_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CuteLayoutItemPictureCategoryBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Lookups follow the order iv_btn_more, iv_decor, rv_wallpapers, tv_category_name, which
    // differs from the constructor's order. If both the RecyclerView and the title are absent, the
    // error names rv_wallpapers. id always holds the id currently being searched.
    missingId: {
      id = R.id.iv_btn_more;
      ImageView btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.iv_decor;
      ImageView decor = rootView.findViewById(id);
      if (decor == null) {
        break missingId;
      }

      id = R.id.rv_wallpapers;
      RecyclerView wallpapers = rootView.findViewById(id);
      if (wallpapers == null) {
        break missingId;
      }

      id = R.id.tv_category_name;
      TextView categoryName = rootView.findViewById(id);
      if (categoryName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise ClassCastException is thrown after every
      // child was found.
      return new CuteLayoutItemPictureCategoryBinding((ConstraintLayout) rootView, btnMore,
          categoryName, decor, wallpapers);
    }
    // The message ends with the package:type/name of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
