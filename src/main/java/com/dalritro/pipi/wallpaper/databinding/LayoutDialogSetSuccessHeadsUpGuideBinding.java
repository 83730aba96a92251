/*
 * Gives typed access to nine views of the layout_dialog_set_success_heads_up_guide layout under a
 * LinearLayout root: a FrameLayout, two images, a LinearLayout group and five text views. Both
 * inflate overloads inflate the layout and pass its root to bind, which can also wrap a root
 * inflated elsewhere. bind checks the children one after another in field order. It builds the
 * binding only if all nine are found, and otherwise throws naming the first missing one.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringCipher;

public final class LayoutDialogSetSuccessHeadsUpGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Assigned from the generic findViewById, so a view with the adContainer id that is not a
   * FrameLayout fails with ClassCastException during bind.
   */
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView guideImage;

  @NonNull
  public final TextView knowButton;

  @NonNull
  public final TextView optionOff;

  @NonNull
  public final TextView optionOn;

  @NonNull
  public final LinearLayout quickSettingGroup;

  @NonNull
  public final TextView quickSettingTitle;

  @NonNull
  public final TextView skipButton;

  /**
   * Private, so bind is the only caller, and it passes only views already checked to be non-null.
   */
  private LayoutDialogSetSuccessHeadsUpGuideBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adContainer, @NonNull ImageView closeButton, @NonNull ImageView guideImage, @NonNull TextView knowButton, @NonNull TextView optionOff, @NonNull TextView optionOn, @NonNull LinearLayout quickSettingGroup, @NonNull TextView quickSettingTitle, @NonNull TextView skipButton) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.closeButton = closeButton;
    this.guideImage = guideImage;
    this.knowButton = knowButton;
    this.optionOff = optionOff;
    this.optionOn = optionOn;
    this.quickSettingGroup = quickSettingGroup;
    this.quickSettingTitle = quickSettingTitle;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogSetSuccessHeadsUpGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated without container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogSetSuccessHeadsUpGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params, but attachment is forced off. The view is added below
    // only when attachToParent is true, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.layout_dialog_set_success_heads_up_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogSetSuccessHeadsUpGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.guideImage;
      ImageView guideImage = rootView.findViewById(id);
      if (guideImage == null) {
        break missingId;
      }

      id = R.id.knowButton;
      TextView knowButton = rootView.findViewById(id);
      if (knowButton == null) {
        break missingId;
      }

      id = R.id.optionOff;
      TextView optionOff = rootView.findViewById(id);
      if (optionOff == null) {
        break missingId;
      }

      id = R.id.optionOn;
      TextView optionOn = rootView.findViewById(id);
      if (optionOn == null) {
        break missingId;
      }

      id = R.id.quickSettingGroup;
      LinearLayout quickSettingGroup = rootView.findViewById(id);
      if (quickSettingGroup == null) {
        break missingId;
      }

      id = R.id.quickSettingTitle;
      TextView quickSettingTitle = rootView.findViewById(id);
      if (quickSettingTitle == null) {
        break missingId;
      }

      id = R.id.skipButton;
      TextView skipButton = rootView.findViewById(id);
      if (skipButton == null) {
        break missingId;
      }

      // All nine lookups passed; casting the root throws ClassCastException if it is not a
      // LinearLayout.
      return new LayoutDialogSetSuccessHeadsUpGuideBinding((LinearLayout) rootView, adContainer, closeButton, guideImage, knowButton, optionOff, optionOn, quickSettingGroup, quickSettingTitle, skipButton);
    }
    // For example, if optionOn and skipButton are both missing, the sixth check breaks first and
    // the message names optionOn. skipButton is reported only once optionOn is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
