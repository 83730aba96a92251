/*
 * Binds the cute_activity_filter layout, exposing a back button, a save TextView, a preview
 * ImageView, a loading ProgressBar and a filter RecyclerView under a LinearLayout root. Callers
 * get an instance from inflate or, for an already inflated tree, from bind. The constructor is
 * private, so every instance has passed the lookups in bind. Nothing is kept beyond the final
 * fields, so the binding stays tied to the one view tree it was built from.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringCipher;

public final class CuteActivityFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final RecyclerView filterList;

  private CuteActivityFilterBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull TextView saveButton, @NonNull ImageView previewImage, @NonNull ProgressBar loadingView, @NonNull RecyclerView filterList) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.saveButton = saveButton;
    this.previewImage = previewImage;
    this.loadingView = loadingView;
    this.filterList = filterList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CuteActivityFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CuteActivityFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the optional addView below attaches the
    // root, and with attachToParent true a null parent throws at that call.
    View root = inflater.inflate(R.layout.cute_activity_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CuteActivityFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Lookups run in field order: backButton, saveButton, previewImage, loadingView, filterList.
    // The first null wins, so with both previewImage and filterList absent only previewImage is
    // reported.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.saveButton;
      TextView saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.previewImage;
      ImageView previewImage = rootView.findViewById(id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.filterList;
      RecyclerView filterList = rootView.findViewById(id);
      if (filterList == null) {
        break missingId;
      }

      return new CuteActivityFilterBinding((LinearLayout) rootView, backButton, saveButton, previewImage, loadingView, filterList);
    }
    // getResourceName turns the int id kept from the failed step back into a readable resource
    // name, which is appended to the prefix from StringCipher.decrypt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
