/*
 * Gives typed access to the banner, a LinearLayout, three feature images and the emoji category
 * list of the cute_fragment_home layout, whose root is a NestedScrollView. inflate creates the
 * tree and hands it to bind. bind looks up six children by id in a fixed order, builds the binding
 * only once all are found, and otherwise throws naming the first id not found.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.youth.banner.Banner;
import com.dalritro.pipi.wallpaper.R;

import unnamed.StringCipher;

public final class CuteFragmentHomeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final LinearLayout clRight;

  @NonNull
  public final ImageView imgFeatureAvatar;

  @NonNull
  public final ImageView imgFeatureBeautify;

  @NonNull
  public final ImageView imgFeaturePicture;

  @NonNull
  public final RecyclerView rvEmojiCategories;

  private CuteFragmentHomeBinding(@NonNull NestedScrollView rootView, @NonNull Banner banner,
      @NonNull LinearLayout clRight, @NonNull ImageView imgFeatureAvatar,
      @NonNull ImageView imgFeatureBeautify, @NonNull ImageView imgFeaturePicture,
      @NonNull RecyclerView rvEmojiCategories) {
    this.rootView = rootView;
    this.banner = banner;
    this.clRight = clRight;
    this.imgFeatureAvatar = imgFeatureAvatar;
    this.imgFeatureBeautify = imgFeatureBeautify;
    this.imgFeaturePicture = imgFeaturePicture;
    this.rvEmojiCategories = rvEmojiCategories;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CuteFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CuteFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root without attaching it; the addView below attaches
    // it only when attachToParent is true and requires parent to be non-null then.
    View root = inflater.inflate(R.layout.cute_fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CuteFragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // Each lookup searches the root and all its descendants; assigning to Banner throws
      // ClassCastException if a view with this id has another class.
      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.clRight;
      LinearLayout clRight = rootView.findViewById(id);
      if (clRight == null) {
        break missingId;
      }

      // If clRight is found but imgFeatureAvatar is not, id holds R.id.imgFeatureAvatar when the
      // block is left and the remaining images are not searched.
      id = R.id.imgFeatureAvatar;
      ImageView imgFeatureAvatar = rootView.findViewById(id);
      if (imgFeatureAvatar == null) {
        break missingId;
      }

      id = R.id.imgFeatureBeautify;
      ImageView imgFeatureBeautify = rootView.findViewById(id);
      if (imgFeatureBeautify == null) {
        break missingId;
      }

      id = R.id.imgFeaturePicture;
      ImageView imgFeaturePicture = rootView.findViewById(id);
      if (imgFeaturePicture == null) {
        break missingId;
      }

      id = R.id.rv_emoji_categories;
      RecyclerView rvEmojiCategories = rootView.findViewById(id);
      if (rvEmojiCategories == null) {
        break missingId;
      }

      // Reached only when all six children exist; the cast requires the layout root to be a
      // NestedScrollView, otherwise ClassCastException is thrown.
      return new CuteFragmentHomeBinding((NestedScrollView) rootView, banner, clRight,
          imgFeatureAvatar, imgFeatureBeautify, imgFeaturePicture, rvEmojiCategories);
    }
    // The thrown message is the package:type/entry name of the failing id, appended to the text
    // StringCipher.decrypt returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
