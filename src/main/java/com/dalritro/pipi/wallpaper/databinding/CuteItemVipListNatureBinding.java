/*
 * Binds the views of the cute_item_vip_list_nature layout into one object whose public fields give
 * typed access to six child views under a ConstraintLayout root. Both inflate overloads build the
 * view tree and hand its root to bind. bind looks up each child by id and creates the object only
 * when every child is found; otherwise it throws NullPointerException. The fields are final and
 * set once, so a binding always points at the views it was built from.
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

import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;
import com.dalritro.pipi.wallpaper.R;

import unnamed.StringCipher;

public final class CuteItemVipListNatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomTxt;

  @NonNull
  public final TextView goodsName;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView symbolRmb;

  @NonNull
  public final BLTextView tag;

  @NonNull
  public final BLView viewBg;

  /**
   * Private so that instances are only created by bind, after every argument has been found in the
   * tree.
   */
  private CuteItemVipListNatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bottomTxt, @NonNull TextView goodsName, @NonNull TextView price,
      @NonNull TextView symbolRmb, @NonNull BLTextView tag, @NonNull BLView viewBg) {
    this.rootView = rootView;
    this.bottomTxt = bottomTxt;
    this.goodsName = goodsName;
    this.price = price;
    this.symbolRmb = symbolRmb;
    this.tag = tag;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CuteItemVipListNatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CuteItemVipListNatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater create layout params that suit the parent
    // without attaching the view. Attaching is done separately below, so bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.cute_item_vip_list_nature, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CuteItemVipListNatureBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id is assigned before each search, so after a break it still holds the id that failed. For
    // example, if tv_price is absent, the first two lookups succeed, id holds R.id.tv_price, and
    // the error names that view.
    missingId: {
      id = R.id.tv_bottom_txt;
      TextView bottomTxt = rootView.findViewById(id);
      if (bottomTxt == null) {
        break missingId;
      }

      id = R.id.tv_goods_name;
      TextView goodsName = rootView.findViewById(id);
      if (goodsName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tv_symbol_rmb;
      TextView symbolRmb = rootView.findViewById(id);
      if (symbolRmb == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      BLTextView tag = rootView.findViewById(id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.view_bg;
      BLView viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout; any other root type throws ClassCastException
      // here, even when every child was found.
      return new CuteItemVipListNatureBinding((ConstraintLayout) rootView, bottomTxt, goodsName,
          price, symbolRmb, tag, viewBg);
    }
    // getResourceName turns the numeric id into its full package:type/name form, and the thrown
    // message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
