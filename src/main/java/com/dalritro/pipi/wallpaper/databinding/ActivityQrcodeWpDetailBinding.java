/*
 * Binds the QR wallpaper detail layout: a LinearLayout root with a back button, a name label, a
 * custom QR container view and an actions row holding three text buttons. inflate always ends in
 * bind, which finds the seven children in the order of the fields. Any absent view stops the
 * process with an exception naming its resource. The resulting fields are final, so one binding
 * belongs to exactly one inflated tree.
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

import com.dalritro.pipi.wallpaper.qrcode.detail.view.WallpaperQRContainer;
import com.dalritro.pipi.wallpaper.R;

import unnamed.StringCipher;

public final class ActivityQrcodeWpDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvWallpaperName;

  /**
   * Typed as the custom WallpaperQRContainer, so callers can use its own methods directly without
   * a cast.
   */
  @NonNull
  public final WallpaperQRContainer qrContainer;

  /**
   * Held as a view of its own alongside the three text buttons. findViewById searches the whole
   * subtree, so those buttons are found whether or not they sit inside this row.
   */
  @NonNull
  public final LinearLayout layoutActions;

  @NonNull
  public final TextView tvReplaceImage;

  @NonNull
  public final TextView tvSetWallpaper;

  @NonNull
  public final TextView btnSave;

  /**
   * Private. Callers obtain instances through bind or inflate, which guarantee that no argument is
   * null.
   */
  private ActivityQrcodeWpDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvWallpaperName, @NonNull WallpaperQRContainer qrContainer, @NonNull LinearLayout layoutActions, @NonNull TextView tvReplaceImage, @NonNull TextView tvSetWallpaper, @NonNull TextView btnSave) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvWallpaperName = tvWallpaperName;
    this.qrContainer = qrContainer;
    this.layoutActions = layoutActions;
    this.tvReplaceImage = tvReplaceImage;
    this.tvSetWallpaper = tvSetWallpaper;
    this.btnSave = btnSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrcodeWpDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is left unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrcodeWpDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's root. The optional addView below then
    // attaches it without changing what bind receives.
    View root = inflater.inflate(R.layout.activity_qrcode_wp_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrcodeWpDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvWallpaperName;
      TextView tvWallpaperName = rootView.findViewById(id);
      if (tvWallpaperName == null) {
        break missingId;
      }

      id = R.id.qrContainer;
      // The view found under this id must really be a WallpaperQRContainer. Otherwise the
      // assignment fails with a ClassCastException rather than the null check.
      WallpaperQRContainer qrContainer = rootView.findViewById(id);
      if (qrContainer == null) {
        break missingId;
      }

      id = R.id.layoutActions;
      LinearLayout layoutActions = rootView.findViewById(id);
      if (layoutActions == null) {
        break missingId;
      }

      id = R.id.tvReplaceImage;
      TextView tvReplaceImage = rootView.findViewById(id);
      if (tvReplaceImage == null) {
        break missingId;
      }

      id = R.id.tvSetWallpaper;
      TextView tvSetWallpaper = rootView.findViewById(id);
      if (tvSetWallpaper == null) {
        break missingId;
      }

      id = R.id.btnSave;
      TextView btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout, or the cast throws. The arguments follow
      // the constructor's order.
      return new ActivityQrcodeWpDetailBinding((LinearLayout) rootView, ivBack, tvWallpaperName, qrContainer, layoutActions, tvReplaceImage, tvSetWallpaper, btnSave);
    }
    // Resolves the id of the first failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
