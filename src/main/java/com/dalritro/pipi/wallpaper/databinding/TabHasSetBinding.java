/*
 * Inflates the tab_has_set layout and keeps typed references to its RelativeLayout root, a
 * TextView and a plain View found by id. Both inflate overloads end in bind. bind looks the
 * children up in a fixed order and builds the binding only when every one is present; otherwise it
 * throws a NullPointerException naming the first id that was not found.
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

public final class TabHasSetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tabItemText;

  @NonNull
  public final View vLine;

  private TabHasSetBinding(@NonNull RelativeLayout rootView, @NonNull TextView tabItemText,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.tabItemText = tabItemText;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabHasSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabHasSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so a non-null parent only provides layout params and
    // attachment happens through addView.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.tab_has_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabHasSetBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends each failed lookup straight to the error path with id still holding
    // the missing id. For example, if tvTabItem resolves but vLine does not, id stays R.id.vLine.
    missingId: {
      id = R.id.tvTabItem;
      TextView tabItemText = rootView.findViewById(id);
      if (tabItemText == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      return new TabHasSetBinding((RelativeLayout) rootView, tabItemText, vLine);
    }
    // getResourceName turns the numeric id into a package:type/entry name, so the message says
    // which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
