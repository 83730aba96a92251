/*
 * Binds the sound screen layout: a LinearLayout root with back and menu buttons, a TabLayout and a
 * ViewPager2. Inflation goes through bind, which finds the four children in a fixed order and
 * fails with the missing view's resource name. Linking the tabs to the pager is left to the
 * caller.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.vellalia.bbmt.R;
import unnamed.StringCipher;

public final class ActivitySoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private. Only bind creates instances, with all four views already found.
   */
  private ActivitySoundBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull ImageView menuButton, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.menuButton = menuButton;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySoundBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from this fully qualified R class, while the lookups in bind use the
    // imported one. Inflating with false returns the layout's own root for bind.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.activity_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySoundBinding bind(@NonNull View rootView) {
    // The labeled block is left with break as soon as a lookup returns null, and id then still
    // holds the id that failed. Finishing the block is the only way to return, so control reaches
    // the lines after it only on failure.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.menuButton;
      ImageView menuButton = rootView.findViewById(id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws a ClassCastException.
      return new ActivitySoundBinding((LinearLayout) rootView, backButton, menuButton, tabLayout, viewPager);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
