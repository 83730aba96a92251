/*
 * Gives typed access to an ImageView named cardRoot, a RecyclerView and three text views of the
 * layout_item_sound_list layout, under a LinearLayout root. Inflation through either overload ends
 * in bind. bind looks the five children up in field order and returns a complete binding, or
 * throws naming the first absent view.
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

import com.vellalia.bbmt.R;
import unnamed.StringCipher;

public final class LayoutItemSoundListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cardRoot;

  @NonNull
  public final RecyclerView listSoundsSupport;

  @NonNull
  public final TextView tvBtnSet;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvTitle;

  private LayoutItemSoundListBinding(@NonNull LinearLayout rootView, @NonNull ImageView cardRoot, @NonNull RecyclerView listSoundsSupport, @NonNull TextView tvBtnSet, @NonNull TextView tvDes, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardRoot = cardRoot;
    this.listSoundsSupport = listSoundsSupport;
    this.tvBtnSet = tvBtnSet;
    this.tvDes = tvDes;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemSoundListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemSoundListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is a separate manual step, so the inflater can still use the parent for layout
    // params; an attachToParent of true with a null parent throws at addView.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.layout_item_sound_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemSoundListBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. A null result breaks out of the labeled block, so
    // the code after it can name the missing resource.
    int id;
    missingId: {
      id = R.id.cardRoot;
      ImageView cardRoot = rootView.findViewById(id);
      if (cardRoot == null) {
        break missingId;
      }

      id = R.id.listSoundsSupport;
      RecyclerView listSoundsSupport = rootView.findViewById(id);
      if (listSoundsSupport == null) {
        break missingId;
      }

      id = R.id.tv_btn_set;
      TextView tvBtnSet = rootView.findViewById(id);
      if (tvBtnSet == null) {
        break missingId;
      }

      id = R.id.tvDes;
      TextView tvDes = rootView.findViewById(id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every field is non-null here; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new LayoutItemSoundListBinding((LinearLayout) rootView, cardRoot, listSoundsSupport, tvBtnSet, tvDes, tvTitle);
    }
    // With tv_btn_set and tvDes both missing, the third check breaks first and the message names
    // tv_btn_set. The message is the StringCipher.decrypt result followed by the resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
