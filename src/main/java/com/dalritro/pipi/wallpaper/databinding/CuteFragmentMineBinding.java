/*
 * Gives typed access to thirteen views of the cute_fragment_mine layout: three ConstraintLayout
 * entrance rows with their icons, an arrow image, a CircleImageView avatar, an image card, a
 * LinearLayout holding the entrances, a CaseNumberTextView and a nickname TextView. inflate builds
 * the tree from the layout and passes it to bind. bind checks twelve ids in a fixed order and
 * constructs the binding only when every one resolves. Because the constructor is private, bind is
 * the only way to get an instance, so no field is ever null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.base.custom.CaseNumberTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import unnamed.StringCipher;

public final class CuteFragmentMineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cslEntranceFeatureSwitch;

  @NonNull
  public final ConstraintLayout cslEntranceGroupQq;

  @NonNull
  public final ConstraintLayout cslEntranceSetting;

  @NonNull
  public final ImageView imgArrowQq;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivIcGroupQq;

  @NonNull
  public final ImageView ivIcSetting;

  @NonNull
  public final ImageView ivIcSwitch;

  @NonNull
  public final ImageView ivVipCard;

  @NonNull
  public final LinearLayout llEntrances;

  @NonNull
  public final CaseNumberTextView tvCaseNumber;

  @NonNull
  public final TextView tvNickname;

  /**
   * Stores each reference once; the fields are final, so a binding keeps pointing at the views it
   * was built with even if the tree is changed later.
   */
  private CuteFragmentMineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cslEntranceFeatureSwitch,
      @NonNull ConstraintLayout cslEntranceGroupQq, @NonNull ConstraintLayout cslEntranceSetting,
      @NonNull ImageView imgArrowQq, @NonNull CircleImageView ivAvatar,
      @NonNull ImageView ivIcGroupQq, @NonNull ImageView ivIcSetting,
      @NonNull ImageView ivIcSwitch, @NonNull ImageView ivVipCard,
      @NonNull LinearLayout llEntrances, @NonNull CaseNumberTextView tvCaseNumber,
      @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.cslEntranceFeatureSwitch = cslEntranceFeatureSwitch;
    this.cslEntranceGroupQq = cslEntranceGroupQq;
    this.cslEntranceSetting = cslEntranceSetting;
    this.imgArrowQq = imgArrowQq;
    this.ivAvatar = ivAvatar;
    this.ivIcGroupQq = ivIcGroupQq;
    this.ivIcSetting = ivIcSetting;
    this.ivIcSwitch = ivIcSwitch;
    this.ivVipCard = ivVipCard;
    this.llEntrances = llEntrances;
    this.tvCaseNumber = tvCaseNumber;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CuteFragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CuteFragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching while still letting parent shape the root's layout
    // params; addView runs only for attachToParent true, where a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.cute_fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CuteFragmentMineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // Lookups stop at the first failure, so the order here decides which id is reported; for
      // example, with csl_entrance_group_qq and iv_avatar both absent, only csl_entrance_group_qq
      // is reported.
      id = R.id.csl_entrance_feature_switch;
      ConstraintLayout cslEntranceFeatureSwitch = rootView.findViewById(id);
      if (cslEntranceFeatureSwitch == null) {
        break missingId;
      }

      id = R.id.csl_entrance_group_qq;
      ConstraintLayout cslEntranceGroupQq = rootView.findViewById(id);
      if (cslEntranceGroupQq == null) {
        break missingId;
      }

      id = R.id.csl_entrance_setting;
      ConstraintLayout cslEntranceSetting = rootView.findViewById(id);
      if (cslEntranceSetting == null) {
        break missingId;
      }

      id = R.id.img_arrow_qq;
      ImageView imgArrowQq = rootView.findViewById(id);
      if (imgArrowQq == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      // Assigning to CircleImageView means a plain view with this id fails with ClassCastException
      // instead of being reported as missing.
      CircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_ic_group_qq;
      ImageView ivIcGroupQq = rootView.findViewById(id);
      if (ivIcGroupQq == null) {
        break missingId;
      }

      id = R.id.iv_ic_setting;
      ImageView ivIcSetting = rootView.findViewById(id);
      if (ivIcSetting == null) {
        break missingId;
      }

      id = R.id.iv_ic_switch;
      ImageView ivIcSwitch = rootView.findViewById(id);
      if (ivIcSwitch == null) {
        break missingId;
      }

      id = R.id.iv_vip_card;
      ImageView ivVipCard = rootView.findViewById(id);
      if (ivVipCard == null) {
        break missingId;
      }

      id = R.id.ll_entrances;
      LinearLayout llEntrances = rootView.findViewById(id);
      if (llEntrances == null) {
        break missingId;
      }

      id = R.id.tv_case_number;
      // The view must be a CaseNumberTextView; a different class with this id throws
      // ClassCastException.
      CaseNumberTextView tvCaseNumber = rootView.findViewById(id);
      if (tvCaseNumber == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      // Reached only when all twelve children exist; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new CuteFragmentMineBinding((ConstraintLayout) rootView, cslEntranceFeatureSwitch,
          cslEntranceGroupQq, cslEntranceSetting, imgArrowQq, ivAvatar, ivIcGroupQq, ivIcSetting,
          ivIcSwitch, ivVipCard, llEntrances, tvCaseNumber, tvNickname);
    }
    // Converts the failing id to its package:type/entry name, appended to the text
    // StringCipher.decrypt returns, so the error tells which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
