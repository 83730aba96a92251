/*
 * Binds the cute_activity_emoji_list layout: its root LinearLayout plus a back button ImageView, a
 * tabList RecyclerView and a ViewPager2, held as final public fields. inflate builds the view tree
 * and hands it to bind. bind looks up each child by id in a fixed order. It either returns a fully
 * populated binding or throws naming the first missing id.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringCipher;

public final class CuteActivityEmojiListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView tabList;

  @NonNull
  public final ViewPager2 viewPager;

  private CuteActivityEmojiListBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull RecyclerView tabList, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.tabList = tabList;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CuteActivityEmojiListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CuteActivityEmojiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout params; attaching happens
    // afterwards, which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.cute_activity_emoji_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CuteActivityEmojiListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.tabList;
      RecyclerView tabList = rootView.findViewById(id);
      if (tabList == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root cast happens last, so a
      // non-LinearLayout root with every id present throws ClassCastException here.
      return new CuteActivityEmojiListBinding((LinearLayout) rootView, backButton, tabList, viewPager);
    }
    // For example, if tabList is absent, id still holds R.id.tabList and the message ends with
    // that resource's name, after the prefix returned by StringCipher.decrypt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
