/*
 * Binds the sound setup guide layout: a LinearLayout root with a back button, a guide image, step
 * and tip texts, and three text buttons. Every inflate call ends in bind, which finds the seven
 * children in the order of the fields. bind returns a complete binding only if all of them exist.
 * Otherwise it throws an exception naming the first missing id.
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

import com.vellalia.bbmt.R;
import unnamed.StringCipher;

public final class ActivitySoundSetGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView guideImage;

  @NonNull
  public final TextView guideSteps;

  @NonNull
  public final TextView guideTip;

  @NonNull
  public final TextView resetButton;

  /**
   * This and the two other text buttons are plain TextViews, so callers attach their own click
   * listeners to them.
   */
  @NonNull
  public final TextView soundButton;

  @NonNull
  public final TextView wallpaperButton;

  /**
   * Private. Its arguments are the views that bind has already found, passed in the same order.
   */
  private ActivitySoundSetGuideBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull ImageView guideImage, @NonNull TextView guideSteps, @NonNull TextView guideTip, @NonNull TextView resetButton, @NonNull TextView soundButton, @NonNull TextView wallpaperButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.guideImage = guideImage;
    this.guideSteps = guideSteps;
    this.guideTip = guideTip;
    this.resetButton = resetButton;
    this.soundButton = soundButton;
    this.wallpaperButton = wallpaperButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySoundSetGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root stays unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySoundSetGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id comes from this fully qualified R class. Passing false makes the inflater
    // return the layout's root, which is then attached by hand if requested.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.activity_sound_set_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySoundSetGuideBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it holds the id that failed. The block
    // can only finish through the return, so the lines after it run only on failure.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.guideImage;
      ImageView guideImage = rootView.findViewById(id);
      if (guideImage == null) {
        break missingId;
      }

      id = R.id.guideSteps;
      TextView guideSteps = rootView.findViewById(id);
      if (guideSteps == null) {
        break missingId;
      }

      id = R.id.guideTip;
      TextView guideTip = rootView.findViewById(id);
      if (guideTip == null) {
        break missingId;
      }

      // The three buttons are checked last. A layout lacking only one of them fails after the four
      // earlier lookups succeed.
      id = R.id.resetButton;
      TextView resetButton = rootView.findViewById(id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.soundButton;
      TextView soundButton = rootView.findViewById(id);
      if (soundButton == null) {
        break missingId;
      }

      id = R.id.wallpaperButton;
      TextView wallpaperButton = rootView.findViewById(id);
      if (wallpaperButton == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout. Any other type fails the cast.
      return new ActivitySoundSetGuideBinding((LinearLayout) rootView, backButton, guideImage, guideSteps, guideTip, resetButton, soundButton, wallpaperButton);
    }
    // Reports the missing view by its resource name in the thrown exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
