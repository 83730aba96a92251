/*
 * Binds the VIP purchase layout: a LinearLayout root with a pay button, an avatar and close image,
 * an included pay type layout, a goods RecyclerView and three text labels. The inflate overloads
 * end in bind, which finds the children in the order of the fields. The included layout is turned
 * into its own nested binding partway through, before the later lookups. A missing view at any
 * step throws with its resource name, so no half-built binding escapes.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringCipher;

public final class ActivityVipNatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivClose;

  /**
   * A nested binding of the included pay type layout. Reach its views through this object, not
   * through lookups on this root.
   */
  @NonNull
  public final LayoutPayTypeBinding layoutPayType;

  @NonNull
  public final RecyclerView rvCommodity;

  @NonNull
  public final TextView tvGoodsExtDoc;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvNickname;

  /**
   * Private. Only bind constructs this, after every lookup and the nested bind have succeeded.
   */
  private ActivityVipNatureBinding(@NonNull LinearLayout rootView, @NonNull Button btnPay, @NonNull ImageView ivAvatar, @NonNull ImageView ivClose, @NonNull LayoutPayTypeBinding layoutPayType, @NonNull RecyclerView rvCommodity, @NonNull TextView tvGoodsExtDoc, @NonNull TextView tvHelp, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.ivAvatar = ivAvatar;
    this.ivClose = ivClose;
    this.layoutPayType = layoutPayType;
    this.rvCommodity = rvCommodity;
    this.tvGoodsExtDoc = tvGoodsExtDoc;
    this.tvHelp = tvHelp;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipNatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipNatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's root because attachment is done by hand below. That keeps bind working
    // on the layout's own root, whether or not it is added to a parent.
    View root = inflater.inflate(R.layout.activity_vip_nature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipNatureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.btnPay;
      Button btnPay = rootView.findViewById(id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layoutPayType;
      // Fetched as a plain View because only the nested binding needs its concrete type. A null
      // result aborts before that binding is attempted.
      View layoutPayType = rootView.findViewById(id);
      if (layoutPayType == null) {
        break missingId;
      }
      // Runs before the RecyclerView lookup, so the included layout's bind is the next step to
      // run, before the remaining views are checked.
      LayoutPayTypeBinding binding_layoutPayType = LayoutPayTypeBinding.bind(layoutPayType);

      id = R.id.rvCommodity;
      RecyclerView rvCommodity = rootView.findViewById(id);
      if (rvCommodity == null) {
        break missingId;
      }

      id = R.id.tvGoodsExtDoc;
      TextView tvGoodsExtDoc = rootView.findViewById(id);
      if (tvGoodsExtDoc == null) {
        break missingId;
      }

      id = R.id.tvHelp;
      TextView tvHelp = rootView.findViewById(id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The nested binding is passed where the pay type view
      // would go.
      return new ActivityVipNatureBinding((LinearLayout) rootView, btnPay, ivAvatar, ivClose, binding_layoutPayType, rvCommodity, tvGoodsExtDoc, tvHelp, tvNickname);
    }
    // Names the first missing id through its resource name, taken from the value id holds at the
    // failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
