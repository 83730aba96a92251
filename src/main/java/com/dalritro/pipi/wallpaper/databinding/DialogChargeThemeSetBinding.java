/*
 * Binds the dialog_charge_theme_set layout: cancel, VIP unlock and watch ad TextViews plus a sound
 * ImageView under a LinearLayout root. inflate builds the tree and hands it to bind, which
 * resolves the four ids in declaration order. bind returns the binding only if every one is
 * present; otherwise it throws with the first missing id's resource name.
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

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringCipher;

public final class DialogChargeThemeSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnVipUnlock;

  @NonNull
  public final TextView btnWatchAd;

  @NonNull
  public final ImageView ivSound;

  private DialogChargeThemeSetBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel, @NonNull TextView btnVipUnlock, @NonNull TextView btnWatchAd, @NonNull ImageView ivSound) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnVipUnlock = btnVipUnlock;
    this.btnWatchAd = btnWatchAd;
    this.ivSound = ivSound;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChargeThemeSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChargeThemeSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and the parent given lets the inflater set layout params;
    // addView then attaches on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_charge_theme_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChargeThemeSetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnVipUnlock;
      TextView btnVipUnlock = rootView.findViewById(id);
      if (btnVipUnlock == null) {
        break missingId;
      }

      id = R.id.btnWatchAd;
      TextView btnWatchAd = rootView.findViewById(id);
      if (btnWatchAd == null) {
        break missingId;
      }

      id = R.id.ivSound;
      ImageView ivSound = rootView.findViewById(id);
      if (ivSound == null) {
        break missingId;
      }

      // Reached only after all four lookups; the LinearLayout cast runs last and throws
      // ClassCastException for any other root type.
      return new DialogChargeThemeSetBinding((LinearLayout) rootView, btnCancel, btnVipUnlock, btnWatchAd, ivSound);
    }
    // For example, with btnWatchAd missing, btnCancel and btnVipUnlock are found, id holds
    // R.id.btnWatchAd, and ivSound is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
