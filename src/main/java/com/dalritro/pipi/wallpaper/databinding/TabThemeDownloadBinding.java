/*
 * Inflates the tab_theme_download layout and binds its RelativeLayout root to an inner
 * RelativeLayout, a TextView and a plain View found by id. The inflate overloads create the view
 * and call bind. bind checks rlTabItem, tvTabItem and vLine in that order and throws a
 * NullPointerException naming the first one missing, so a complete binding always has all fields
 * set.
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

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringCipher;

public final class TabThemeDownloadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout tabItemLayout;

  @NonNull
  public final TextView tabItemText;

  @NonNull
  public final View vLine;

  private TabThemeDownloadBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout tabItemLayout, @NonNull TextView tabItemText, @NonNull View vLine) {
    this.rootView = rootView;
    this.tabItemLayout = tabItemLayout;
    this.tabItemText = tabItemText;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabThemeDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabThemeDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that a non-null parent gives the root its LayoutParams
    // and attachToParent alone decides whether addView runs.
    View root = inflater.inflate(R.layout.tab_theme_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabThemeDownloadBinding bind(@NonNull View rootView) {
    int id;
    // The break keeps id at the lookup that failed. If rlTabItem and tvTabItem resolve but vLine
    // is absent, the message names vLine.
    missingId: {
      id = R.id.rlTabItem;
      RelativeLayout tabItemLayout = rootView.findViewById(id);
      if (tabItemLayout == null) {
        break missingId;
      }

      id = com.vellalia.bbmt.R.id.tvTabItem;
      TextView tabItemText = rootView.findViewById(id);
      if (tabItemText == null) {
        break missingId;
      }

      // vLine is typed as View, so any widget with this id satisfies the lookup.
      id = com.vellalia.bbmt.R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // The cast to RelativeLayout fails with ClassCastException if the layout root is not that
      // type.
      return new TabThemeDownloadBinding((RelativeLayout) rootView, tabItemLayout, tabItemText,
          vLine);
    }
    // Converting id to its resource name makes the exception identify which of the three views was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
