/*
 * Binds the cute_dialog_avatar_download layout: cancel and download controls typed as plain View
 * plus female and male ImageViews, all under a LinearLayout root. inflate creates the tree and
 * delegates to bind, which finds the four ids in order. bind returns a binding only when none is
 * missing; otherwise it throws with the missing id's resource name.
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

public final class CuteDialogAvatarDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as View, so any view class with this id passes the lookup; the same goes for
   * downloadButton.
   */
  @NonNull
  public final View cancelButton;

  @NonNull
  public final View downloadButton;

  @NonNull
  public final ImageView femaleImage;

  @NonNull
  public final ImageView maleImage;

  private CuteDialogAvatarDownloadBinding(@NonNull LinearLayout rootView, @NonNull View cancelButton, @NonNull View downloadButton, @NonNull ImageView femaleImage, @NonNull ImageView maleImage) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.downloadButton = downloadButton;
    this.femaleImage = femaleImage;
    this.maleImage = maleImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CuteDialogAvatarDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CuteDialogAvatarDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation uses the parent only for layout params. The explicit addView below does
    // the attaching and requires the parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.cute_dialog_avatar_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CuteDialogAvatarDownloadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.cancelButton;
      View cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.downloadButton;
      View downloadButton = rootView.findViewById(id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.femaleImage;
      ImageView femaleImage = rootView.findViewById(id);
      if (femaleImage == null) {
        break missingId;
      }

      id = R.id.maleImage;
      ImageView maleImage = rootView.findViewById(id);
      if (maleImage == null) {
        break missingId;
      }

      return new CuteDialogAvatarDownloadBinding((LinearLayout) rootView, cancelButton, downloadButton, femaleImage, maleImage);
    }
    // With maleImage missing, the first three lookups succeed, id stays at R.id.maleImage, and
    // that name is appended after the StringCipher.decrypt prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
