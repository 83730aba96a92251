/*
 * Gives typed access to two ImageViews and two LinearLayouts of the layout_pay_type layout, under
 * a LinearLayout root. Inflation through either overload ends in bind. bind resolves the four
 * children in field order and returns a binding only when none is missing.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringCipher;

public final class LayoutPayTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPayAliCheck;

  @NonNull
  public final ImageView ivPayWxCheck;

  @NonNull
  public final LinearLayout llPayAli;

  @NonNull
  public final LinearLayout llPayWx;

  /**
   * Private and called only by bind after all four lookups succeed, so every field is non-null.
   */
  private LayoutPayTypeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPayAliCheck,
      @NonNull ImageView ivPayWxCheck, @NonNull LinearLayout llPayAli, @NonNull LinearLayout llPayWx) {
    this.rootView = rootView;
    this.ivPayAliCheck = ivPayAliCheck;
    this.ivPayWxCheck = ivPayWxCheck;
    this.llPayAli = llPayAli;
    this.llPayWx = llPayWx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPayTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPayTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; the view is added by hand when attachToParent
    // is true, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.layout_pay_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPayTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.ivPayAliCheck;
      ImageView ivPayAliCheck = rootView.findViewById(id);
      if (ivPayAliCheck == null) {
        break missingId;
      }

      id = R.id.ivPayWxCheck;
      ImageView ivPayWxCheck = rootView.findViewById(id);
      if (ivPayWxCheck == null) {
        break missingId;
      }

      id = R.id.llPayAli;
      LinearLayout llPayAli = rootView.findViewById(id);
      if (llPayAli == null) {
        break missingId;
      }

      id = R.id.llPayWx;
      LinearLayout llPayWx = rootView.findViewById(id);
      if (llPayWx == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutPayTypeBinding((LinearLayout) rootView, ivPayAliCheck, ivPayWxCheck, llPayAli,
          llPayWx);
    }
    // If llPayAli and llPayWx are both missing, the third check breaks first and the message names
    // llPayAli; llPayWx is reported only once llPayAli is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
