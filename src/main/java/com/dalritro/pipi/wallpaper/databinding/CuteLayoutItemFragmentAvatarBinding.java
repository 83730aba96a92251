/*
 * Binds cute_layout_item_fragment_avatar, a ConstraintLayout root exposed both through getRoot and
 * through the container field, along with two BLImageView avatars and a name text. inflate builds
 * the tree and hands it to bind. bind casts the root, then finds each child by id and throws
 * NullPointerException naming the first one missing.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLImageView;
import com.dalritro.pipi.wallpaper.R;

import unnamed.StringCipher;

public final class CuteLayoutItemFragmentAvatarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final BLImageView avatar0;

  @NonNull
  public final BLImageView avatar1;

  @NonNull
  public final TextView name;

  private CuteLayoutItemFragmentAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull BLImageView avatar0,
      @NonNull BLImageView avatar1, @NonNull TextView name) {
    this.rootView = rootView;
    this.container = container;
    this.avatar0 = avatar0;
    this.avatar1 = avatar1;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CuteLayoutItemFragmentAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CuteLayoutItemFragmentAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params; attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.cute_layout_item_fragment_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CuteLayoutItemFragmentAvatarBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // container is the root itself, so container and getRoot return the same view. This cast
      // runs before any lookup, so a root of another type throws ClassCastException before any
      // child is searched.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // id is set before each search. If iv_avatar_0 is missing, id holds R.id.iv_avatar_0 and the
      // later ids are never tried.
      id = R.id.iv_avatar_0;
      BLImageView avatar0 = rootView.findViewById(id);
      if (avatar0 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_1;
      BLImageView avatar1 = rootView.findViewById(id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // The same root is passed twice, once as the root and once as container.
      return new CuteLayoutItemFragmentAvatarBinding((ConstraintLayout) rootView, container,
          avatar0, avatar1, name);
    }
    // The full resource name of the missing child is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
