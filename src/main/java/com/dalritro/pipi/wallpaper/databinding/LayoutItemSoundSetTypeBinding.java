/*
 * Gives typed access to an icon image, an itemRoot LinearLayout and a title text view of the
 * layout_item_sound_set_type layout, whose root is also a LinearLayout. Either inflate overload
 * funnels into bind, which resolves the three children by id and throws naming the first one
 * missing.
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
import androidx.viewbinding.ViewBinding;

import com.vellalia.bbmt.R;
import unnamed.StringCipher;

public final class LayoutItemSoundSetTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImage;

  /**
   * Found with findViewById, which also tests the root itself, so this is rootView when the root
   * carries the itemRoot id and a descendant otherwise.
   */
  @NonNull
  public final LinearLayout itemRoot;

  @NonNull
  public final TextView titleText;

  private LayoutItemSoundSetTypeBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage, @NonNull LinearLayout itemRoot, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.itemRoot = itemRoot;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemSoundSetTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemSoundSetTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.layout_item_sound_set_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemSoundSetTypeBinding bind(@NonNull View rootView) {
    // id is set before each search, so the break leaves it naming the first view not found;
    // iconImage is checked first.
    int id;
    missingId: {
      id = R.id.iconImage;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.itemRoot;
      LinearLayout itemRoot = rootView.findViewById(id);
      if (itemRoot == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new LayoutItemSoundSetTypeBinding((LinearLayout) rootView, iconImage, itemRoot, titleText);
    }
    // getResourceName turns the id into its full resource name for the message, and throws on an
    // id the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
