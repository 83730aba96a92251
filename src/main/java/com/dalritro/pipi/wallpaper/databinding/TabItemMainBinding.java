/*
 * Inflates the tab_item_main layout and holds its RelativeLayout root plus one TextView found by
 * id. Both inflate overloads end in bind, which fails with a NullPointerException carrying the
 * resource name when the text view is absent, and otherwise wraps the root.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vellalia.bbmt.R;

import unnamed.StringCipher;

public final class TabItemMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tabItemText;

  private TabItemMainBinding(@NonNull RelativeLayout rootView, @NonNull TextView tabItemText) {
    this.rootView = rootView;
    this.tabItemText = tabItemText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabItemMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabItemMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, a non-null parent only shapes the root's LayoutParams; the root
    // joins the parent solely through the addView call.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.tab_item_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabItemMainBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup exists, so reaching the error path always means tvTabItem was not found, and
    // id holds that value.
    missingId: {
      id = R.id.tvTabItem;
      TextView tabItemText = rootView.findViewById(id);
      if (tabItemText == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the layout root is another
      // view type.
      return new TabItemMainBinding((RelativeLayout) rootView, tabItemText);
    }
    // The resource name, in package:type/entry form, is appended to the decrypted message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
