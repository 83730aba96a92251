/*
 * Inflates the tab_mine_has_set layout and binds its RelativeLayout root to two TextViews,
 * tvSelLine and tvTabItem. The inflate overloads create the view and pass it to bind. bind checks
 * tvSelLine before tvTabItem and only constructs the binding when both exist; otherwise it throws
 * a NullPointerException built from the missing id's resource name.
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

public final class TabMineHasSetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvSelLine;

  @NonNull
  public final TextView tvTabItem;

  private TabMineHasSetBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvSelLine,
      @NonNull TextView tvTabItem) {
    this.rootView = rootView;
    this.tvSelLine = tvSelLine;
    this.tvTabItem = tvTabItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabMineHasSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabMineHasSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view manually keeps a non-null parent's LayoutParams
    // while leaving attachment to the attachToParent flag.
    View root = inflater.inflate(R.layout.tab_mine_has_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabMineHasSetBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id naming the view that was absent. For example, a missing
    // tvSelLine leaves id at R.id.tvSelLine and skips the tvTabItem check.
    missingId: {
      id = R.id.tvSelLine;
      TextView tvSelLine = rootView.findViewById(id);
      if (tvSelLine == null) {
        break missingId;
      }

      // This lookup runs only after tvSelLine was found, so the error path can report at most one
      // missing view.
      id = com.vellalia.bbmt.R.id.tvTabItem;
      TextView tvTabItem = rootView.findViewById(id);
      if (tvTabItem == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new TabMineHasSetBinding((RelativeLayout) rootView, tvSelLine, tvTabItem);
    }
    // getResourceName makes the message name the absent view rather than showing a bare integer
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
