/*
 * Gives typed access to the close image and the secondary text button of the
 * dialog_qr_code_set_successful layout, whose root is a LinearLayout. Both inflate overloads
 * inflate the layout and then pass its root to bind. bind can also wrap a root inflated elsewhere:
 * it looks up each child by id and either returns a binding with every field set or throws.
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

public final class DialogQrCodeSetSuccessfulBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView secondaryButton;

  /**
   * Only bind calls this private constructor, and only after every lookup has succeeded, so no
   * field of an instance is ever null.
   */
  private DialogQrCodeSetSuccessfulBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextView secondaryButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQrCodeSetSuccessfulBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQrCodeSetSuccessfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can take layout params from it, but attachment is
    // forced off. The view is added by hand only when attachToParent is true, and with a null
    // parent that step throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_qr_code_set_successful, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQrCodeSetSuccessfulBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      TextView secondaryButton = rootView.findViewById(id);
      if (secondaryButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogQrCodeSetSuccessfulBinding((LinearLayout) rootView, closeButton, secondaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
