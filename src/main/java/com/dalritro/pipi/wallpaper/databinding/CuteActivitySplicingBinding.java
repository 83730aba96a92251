/*
 * Binds the cute_activity_splicing layout: a back ImageView, a save TextView, a preview ImageView
 * and a types RecyclerView under a LinearLayout root. inflate builds the tree from the layout
 * resource and passes it to bind, which is also the entry point for views inflated elsewhere. bind
 * checks the four ids in order and returns the binding only when all are present.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringCipher;

public final class CuteActivitySplicingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final RecyclerView rvTypes;

  private CuteActivitySplicingBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack, @NonNull TextView btnSave, @NonNull ImageView ivPreview, @NonNull RecyclerView rvTypes) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.ivPreview = ivPreview;
    this.rvTypes = rvTypes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CuteActivitySplicingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CuteActivitySplicingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only for layout params; attaching is a separate step, and
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.cute_activity_splicing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CuteActivitySplicingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSave;
      TextView btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      ImageView ivPreview = rootView.findViewById(id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.rvTypes;
      RecyclerView rvTypes = rootView.findViewById(id);
      if (rvTypes == null) {
        break missingId;
      }

      // Each argument is non-null here because every lookup above passed its null check.
      return new CuteActivitySplicingBinding((LinearLayout) rootView, btnBack, btnSave, ivPreview, rvTypes);
    }
    // If btnSave is absent, btnBack is found, id is left at R.id.btnSave and its resource name
    // ends the exception message; ivPreview and rvTypes are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
