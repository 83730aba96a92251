/*
 * Gives typed access to the cslRoot layout and to the amount, goods name and unit text views of
 * the fingertip_item_vip_commodity layout, whose root is a ConstraintLayout. Either inflate
 * overload funnels into bind. bind resolves the four children in order and throws, naming the
 * first one it does not find.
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

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringCipher;

public final class FingertipItemVipCommodityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by the csl_root id. findViewById also tests the view it is called on, so this is the
   * same object as rootView if the root carries that id, and a descendant otherwise.
   */
  @NonNull
  public final ConstraintLayout cslRoot;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvUnit;

  private FingertipItemVipCommodityBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cslRoot, @NonNull TextView tvAmount, @NonNull TextView tvGoodsName, @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.cslRoot = cslRoot;
    this.tvAmount = tvAmount;
    this.tvGoodsName = tvGoodsName;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FingertipItemVipCommodityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FingertipItemVipCommodityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by hand only when requested; an attachToParent of true with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fingertip_item_vip_commodity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FingertipItemVipCommodityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.csl_root;
      ConstraintLayout cslRoot = rootView.findViewById(id);
      if (cslRoot == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvGoodsName;
      TextView tvGoodsName = rootView.findViewById(id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      TextView tvUnit = rootView.findViewById(id);
      if (tvUnit == null) {
        break missingId;
      }

      // Reached only after four non-null lookups; throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new FingertipItemVipCommodityBinding((ConstraintLayout) rootView, cslRoot, tvAmount, tvGoodsName, tvUnit);
    }
    // If tvAmount is missing, the checks stop at the second step and the message names tvAmount,
    // even when tvGoodsName or tvUnit are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
