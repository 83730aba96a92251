/*
 * Binds the main screen layout: a LinearLayout root with an included ad container, a row of image
 * entries, two FrameLayout sections, a ViewPager2 and a TabLayout. Both inflate overloads lead to
 * bind, which checks thirteen ids in a fixed order. Each lookup must succeed before the next one
 * runs. The ad container is the only member that is itself a binding. It is built from the
 * included view partway through, so its own lookups run before the later top-level ones. A missing
 * id anywhere aborts with an exception naming it, and no partial binding is ever returned.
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
import androidx.viewpager2.widget.ViewPager2;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.databinding.LayoutMainAdContainerBinding;
import com.google.android.material.tabs.TabLayout;
import unnamed.StringCipher;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding for the included layout, not a view. Reach its children through this object,
   * and its root through its own accessor.
   */
  @NonNull
  public final LayoutMainAdContainerBinding adContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivNatureEntry;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivThemeTip;

  @NonNull
  public final ImageView ivVipBanner;

  @NonNull
  public final ImageView ivVipBannerMain;

  @NonNull
  public final ImageView ivWebEntry;

  @NonNull
  public final FrameLayout layoutNature;

  @NonNull
  public final FrameLayout layoutVip;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView tvClose;

  /**
   * Private. bind is the only caller, and it passes views it has already found, in the same order
   * as the lookups.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull LayoutMainAdContainerBinding adContainer, @NonNull ImageView ivBack, @NonNull ImageView ivNatureEntry, @NonNull ImageView ivSearch, @NonNull ImageView ivThemeTip, @NonNull ImageView ivVipBanner, @NonNull ImageView ivVipBannerMain, @NonNull ImageView ivWebEntry, @NonNull FrameLayout layoutNature, @NonNull FrameLayout layoutVip, @NonNull ViewPager2 pager, @NonNull TabLayout tabs, @NonNull TextView tvClose) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.ivBack = ivBack;
    this.ivNatureEntry = ivNatureEntry;
    this.ivSearch = ivSearch;
    this.ivThemeTip = ivThemeTip;
    this.ivVipBanner = ivVipBanner;
    this.ivVipBannerMain = ivVipBannerMain;
    this.ivWebEntry = ivWebEntry;
    this.layoutNature = layoutNature;
    this.layoutVip = layoutVip;
    this.pager = pager;
    this.tabs = tabs;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout's own root because it is told not to attach. The manual
    // addView below attaches it instead, so bind still gets that root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.adContainer;
      // Found as a plain View because only the nested binding needs its type. A null result breaks
      // out before any nested binding is attempted.
      View adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }
      // Runs before ivBack is looked up, so the included layout's bind is the next step to run,
      // before the remaining lookups.
      LayoutMainAdContainerBinding binding_adContainer = LayoutMainAdContainerBinding.bind(adContainer);

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivNatureEntry;
      ImageView ivNatureEntry = rootView.findViewById(id);
      if (ivNatureEntry == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ivThemeTip;
      ImageView ivThemeTip = rootView.findViewById(id);
      if (ivThemeTip == null) {
        break missingId;
      }

      id = R.id.ivVipBanner;
      ImageView ivVipBanner = rootView.findViewById(id);
      if (ivVipBanner == null) {
        break missingId;
      }

      id = R.id.ivVipBannerMain;
      ImageView ivVipBannerMain = rootView.findViewById(id);
      if (ivVipBannerMain == null) {
        break missingId;
      }

      id = R.id.ivWebEntry;
      ImageView ivWebEntry = rootView.findViewById(id);
      if (ivWebEntry == null) {
        break missingId;
      }

      // The two FrameLayout sections are found like the other views. findViewById also finds them
      // if they sit deeper in the tree.
      id = R.id.layoutNature;
      FrameLayout layoutNature = rootView.findViewById(id);
      if (layoutNature == null) {
        break missingId;
      }

      id = R.id.layoutVip;
      FrameLayout layoutVip = rootView.findViewById(id);
      if (layoutVip == null) {
        break missingId;
      }

      // The pager and the tabs are bound separately. Linking the tabs to the pager's pages is left
      // to whoever uses this binding.
      id = R.id.pager;
      ViewPager2 pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView tvClose = rootView.findViewById(id);
      if (tvClose == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws a ClassCastException. The argument
      // order matches the private constructor exactly.
      return new ActivityMainBinding((LinearLayout) rootView, binding_adContainer, ivBack, ivNatureEntry, ivSearch, ivThemeTip, ivVipBanner, ivVipBannerMain, ivWebEntry, layoutNature, layoutVip, pager, tabs, tvClose);
    }
    // id still holds the value set just before the failed lookup, so the name reported is that of
    // the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
