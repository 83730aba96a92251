/*
 * Holds typed references to the charge theme detail layout: a FrameLayout root with an apply
 * button, a background image, a close button and a Lottie view. Both inflate overloads end in
 * bind, which finds each child by id in a fixed order and either builds the holder or throws. The
 * public fields are set once in the constructor, and getRoot gives the view to use as the screen's
 * content.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringCipher;

public final class ActivityChargeThemeDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView applyButton;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LottieAnimationView lottieView;

  /**
   * Private, so that instances come only from bind, which has already found every argument.
   */
  private ActivityChargeThemeDetailBinding(@NonNull FrameLayout rootView, @NonNull TextView applyButton, @NonNull ImageView bgImage, @NonNull ImageView closeButton, @NonNull LottieAnimationView lottieView) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.bgImage = bgImage;
    this.closeButton = closeButton;
    this.lottieView = lottieView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChargeThemeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChargeThemeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching by hand below keeps the returned view as
    // the layout's root rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.activity_charge_theme_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChargeThemeDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.applyButton;
      TextView applyButton = rootView.findViewById(id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.bgImage;
      ImageView bgImage = rootView.findViewById(id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.lottieView;
      LottieAnimationView lottieView = rootView.findViewById(id);
      if (lottieView == null) {
        break missingId;
      }

      // The root of the layout must be a FrameLayout. Any other type fails here with a
      // ClassCastException.
      return new ActivityChargeThemeDetailBinding((FrameLayout) rootView, applyButton, bgImage, closeButton, lottieView);
    }
    // Turns the numeric id into its full resource name for the exception message. For example, a
    // layout without lottieView fails after the first three lookups succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
