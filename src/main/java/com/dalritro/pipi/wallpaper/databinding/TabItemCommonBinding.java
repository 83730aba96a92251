/*
 * Inflates the tab_item_common layout and binds its RelativeLayout root to an ImageView, a nested
 * RelativeLayout and a TextView found by id. The inflate overloads build the view and hand it to
 * bind, which is also usable on a view inflated elsewhere. bind checks the three ids in order and
 * stops at the first one missing, so a layout lacking several of them reports only the earliest.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vellalia.bbmt.R;

import unnamed.StringCipher;

public final class TabItemCommonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView tabItemImage;

  @NonNull
  public final RelativeLayout tabItemLayout;

  @NonNull
  public final TextView tabItemText;

  private TabItemCommonBinding(@NonNull RelativeLayout rootView, @NonNull ImageView tabItemImage,
      @NonNull RelativeLayout tabItemLayout, @NonNull TextView tabItemText) {
    this.rootView = rootView;
    this.tabItemImage = tabItemImage;
    this.tabItemLayout = tabItemLayout;
    this.tabItemText = tabItemText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabItemCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabItemCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps LayoutParams from a non-null parent
    // without letting the inflater attach the root itself.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.tab_item_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabItemCommonBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run image, then layout, then text. If imgTabItem and rlTabItem resolve but tvTabItem
    // does not, the jump leaves id equal to R.id.tvTabItem.
    missingId: {
      id = R.id.imgTabItem;
      ImageView tabItemImage = rootView.findViewById(id);
      if (tabItemImage == null) {
        break missingId;
      }

      id = com.dalritro.pipi.wallpaper.R.id.rlTabItem;
      RelativeLayout tabItemLayout = rootView.findViewById(id);
      if (tabItemLayout == null) {
        break missingId;
      }

      id = R.id.tvTabItem;
      TextView tabItemText = rootView.findViewById(id);
      if (tabItemText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, so a layout with a different root type throws
      // ClassCastException instead of the exception below.
      return new TabItemCommonBinding((RelativeLayout) rootView, tabItemImage, tabItemLayout,
          tabItemText);
    }
    // The numeric id is converted to its resource name so that the NullPointerException message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
