/*
 * Gives typed access to a title text view and an indicator view of the layout_tab_item_sound
 * layout, under a LinearLayout root. Either inflate overload leads to bind, which finds both views
 * by id or throws naming the first absent one.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vellalia.bbmt.R;
import unnamed.StringCipher;

public final class LayoutTabItemSoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  /**
   * Typed as a plain View, so any widget carrying the indicator id is accepted without a type
   * check.
   */
  @NonNull
  public final View indicator;

  private LayoutTabItemSoundBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull View indicator) {
    this.rootView = rootView;
    this.title = title;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTabItemSoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTabItemSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens after inflation and only on request; an attachToParent of true with a
    // null parent throws at addView.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.layout_tab_item_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTabItemSoundBinding bind(@NonNull View rootView) {
    // Set before each lookup; title is checked first, so when both views are missing the message
    // names title.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.indicator;
      View indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new LayoutTabItemSoundBinding((LinearLayout) rootView, title, indicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
