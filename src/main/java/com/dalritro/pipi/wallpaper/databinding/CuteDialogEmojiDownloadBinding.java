/*
 * Gives typed access to the views of the cute_dialog_emoji_download layout under its
 * ConstraintLayout root: a close icon, an image inside a CardView, a title and a BLLinearLayout.
 * inflate builds the view tree and hands it to bind, or bind can be called directly on an existing
 * tree. bind constructs the object only after all five children are found, so each public field is
 * non-null once an instance exists.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLLinearLayout;
import com.dalritro.pipi.wallpaper.R;

import unnamed.StringCipher;

public final class CuteDialogEmojiDownloadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cdImage;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final BLLinearLayout llBtnDownload;

  @NonNull
  public final TextView tvTitle;

  private CuteDialogEmojiDownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cdImage, @NonNull ImageView ivClose, @NonNull ImageView ivImage,
      @NonNull BLLinearLayout llBtnDownload, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cdImage = cdImage;
    this.ivClose = ivClose;
    this.ivImage = ivImage;
    this.llBtnDownload = llBtnDownload;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CuteDialogEmojiDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CuteDialogEmojiDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params for the root from it, while false
    // defers attaching so the root is added below only on request; with attachToParent true a null
    // parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.cute_dialog_emoji_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CuteDialogEmojiDownloadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.cd_image;
      // findViewById is generic, so a view with this id but a different class fails here with
      // ClassCastException rather than reaching the null check.
      CardView cdImage = rootView.findViewById(id);
      if (cdImage == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ll_btn_download;
      BLLinearLayout llBtnDownload = rootView.findViewById(id);
      if (llBtnDownload == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast is reached only after every child is found; a root that is not a ConstraintLayout
      // throws ClassCastException at this point.
      return new CuteDialogEmojiDownloadBinding((ConstraintLayout) rootView, cdImage, ivClose,
          ivImage, llBtnDownload, tvTitle);
    }
    // getResourceName gives the package:type/entry form of the id, which is appended to the text
    // StringCipher.decrypt returns, so a layout lacking any bound id fails at bind time instead of
    // on later field access.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
