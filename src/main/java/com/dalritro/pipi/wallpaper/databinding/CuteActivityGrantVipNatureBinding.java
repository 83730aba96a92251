/*
 * Binds the cute_activity_grant_vip_nature layout: eleven children under a LinearLayout root, from
 * a buy Button and back and avatar images to a product RecyclerView, several TextViews and plain
 * Views. One child, layoutPayType, is wrapped in a nested LayoutPayTypeBinding, so this binding
 * composes another. inflate creates the tree and delegates to bind. bind resolves every id in
 * declaration order and either builds the instance or throws with the first missing id's name.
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

public final class CuteActivityGrantVipNatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so only View methods are available without a cast; the same holds for
   * layoutUser and nonVipTip.
   */
  @NonNull
  public final View autoRenewTip;

  @NonNull
  public final Button btnBuy;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBack;

  /**
   * Holds a nested binding rather than a view; it is built from the view found under
   * R.id.layoutPayType.
   */
  @NonNull
  public final LayoutPayTypeBinding layoutPayType;

  @NonNull
  public final View layoutUser;

  @NonNull
  public final View nonVipTip;

  @NonNull
  public final RecyclerView rvProducts;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvGoodsExtDoc;

  @NonNull
  public final TextView tvUserName;

  private CuteActivityGrantVipNatureBinding(@NonNull LinearLayout rootView, @NonNull View autoRenewTip, @NonNull Button btnBuy, @NonNull ImageView ivAvatar, @NonNull ImageView ivBack, @NonNull LayoutPayTypeBinding layoutPayType, @NonNull View layoutUser, @NonNull View nonVipTip, @NonNull RecyclerView rvProducts, @NonNull TextView tvAgreement, @NonNull TextView tvGoodsExtDoc, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.autoRenewTip = autoRenewTip;
    this.btnBuy = btnBuy;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.layoutPayType = layoutPayType;
    this.layoutUser = layoutUser;
    this.nonVipTip = nonVipTip;
    this.rvProducts = rvProducts;
    this.tvAgreement = tvAgreement;
    this.tvGoodsExtDoc = tvGoodsExtDoc;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CuteActivityGrantVipNatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CuteActivityGrantVipNatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the parent only shapes layout params; attachToParent true requires a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.cute_activity_grant_vip_nature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CuteActivityGrantVipNatureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.autoRenewTip;
      View autoRenewTip = rootView.findViewById(id);
      if (autoRenewTip == null) {
        break missingId;
      }

      id = R.id.btnBuy;
      Button btnBuy = rootView.findViewById(id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layoutPayType;
      // The raw view is found first and checked for null like any other child. It is then passed
      // to LayoutPayTypeBinding.bind at once, so that call runs before layoutUser and the later
      // ids are searched.
      View layoutPayType = rootView.findViewById(id);
      if (layoutPayType == null) {
        break missingId;
      }
      LayoutPayTypeBinding binding_layoutPayType = LayoutPayTypeBinding.bind(layoutPayType);

      id = R.id.layoutUser;
      View layoutUser = rootView.findViewById(id);
      if (layoutUser == null) {
        break missingId;
      }

      id = R.id.nonVipTip;
      View nonVipTip = rootView.findViewById(id);
      if (nonVipTip == null) {
        break missingId;
      }

      id = R.id.rvProducts;
      RecyclerView rvProducts = rootView.findViewById(id);
      if (rvProducts == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tvGoodsExtDoc;
      TextView tvGoodsExtDoc = rootView.findViewById(id);
      if (tvGoodsExtDoc == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the LinearLayout cast of the root comes
      // last and throws ClassCastException for any other root type.
      return new CuteActivityGrantVipNatureBinding((LinearLayout) rootView, autoRenewTip, btnBuy, ivAvatar, ivBack, binding_layoutPayType, layoutUser, nonVipTip, rvProducts, tvAgreement, tvGoodsExtDoc, tvUserName);
    }
    // With, say, rvProducts missing, the seven earlier lookups pass, id holds R.id.rvProducts, and
    // the thrown message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
