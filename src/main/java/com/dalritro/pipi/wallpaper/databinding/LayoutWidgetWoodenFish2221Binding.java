/*
 * Binds the wooden_fish2_22_1 layout, a FrameLayout root holding two FrameLayout containers, two
 * ImageViews and a TextView found by id. inflate creates the tree and hands the root to bind. bind
 * looks the children up in order, stops at the first one missing, and throws with that id's
 * resource name; otherwise it returns a binding whose fields are all non-null. ivBg is resolved
 * through a different R class from the other ids.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringCipher;

/**
 * View Binding 避免了 findViewById 带来的烦恼，为模块和视图提供类型安全的访问。
 * <p>
 * 通常情况下，每个 XML 布局文件将被分配一个绑定类。绑定类的名称
 * 由布局文件名字连同"Binding" 后缀构成。翻译为驼峰命名 .
 */
public final class LayoutWidgetWoodenFish2221Binding implements ViewBinding {
  /**
   * getRoot returns this; it is the same object as rootContainer.
   */
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final FrameLayout woodenFishContainer;

  @NonNull
  public final FrameLayout woodenFishTextContainer;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView enlargeImage;

  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final TextView todayClickText;

  /**
   * Only bind calls this, after each child lookup has succeeded.
   */
  private LayoutWidgetWoodenFish2221Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout woodenFishContainer, @NonNull FrameLayout woodenFishTextContainer,
      @NonNull ImageView backgroundImage, @NonNull ImageView enlargeImage,
      @NonNull FrameLayout rootContainer, @NonNull TextView todayClickText) {
    this.rootLayout = rootView;
    this.woodenFishContainer = woodenFishContainer;
    this.woodenFishTextContainer = woodenFishTextContainer;
    this.backgroundImage = backgroundImage;
    this.enlargeImage = enlargeImage;
    this.rootContainer = rootContainer;
    this.todayClickText = todayClickText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutWidgetWoodenFish2221Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetWoodenFish2221Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes layout params; bind receives the inflated
    // root itself, and addView attaches it when asked.
    View root = inflater.inflate(R.layout.layout_widget_wooden_fish2_22_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetWoodenFish2221Binding bind(@NonNull View rootView) {
    // Tracks the id being searched, so the exception after the block can name the first missing
    // view.
    int id;
    // Each break jumps past the return to the failure code that follows the block.
    missingId: {
      id = R.id.flWoodenFishContainer;
      // findViewById checks the root and all its descendants.
      FrameLayout woodenFishContainer = rootView.findViewById(R.id.flWoodenFishContainer);
      if (woodenFishContainer == null) {
        break missingId;
      }

      id = R.id.flWoodenFishTextContainer;
      FrameLayout woodenFishTextContainer = rootView.findViewById(R.id.flWoodenFishTextContainer);
      if (woodenFishTextContainer == null) {
        break missingId;
      }

      id = com.vellalia.bbmt.R.id.ivBg;
      ImageView backgroundImage = rootView.findViewById(com.vellalia.bbmt.R.id.ivBg);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.ivEnlarge;
      ImageView enlargeImage = rootView.findViewById(R.id.ivEnlarge);
      if (enlargeImage == null) {
        break missingId;
      }

      // Assigned from the root, not found by lookup, so a wrong root type shows up as
      // ClassCastException rather than as a missing id.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = R.id.tvTodayClick;
      TextView todayClickText = rootView.findViewById(R.id.tvTodayClick);
      if (todayClickText == null) {
        break missingId;
      }

      return new LayoutWidgetWoodenFish2221Binding((FrameLayout) rootView, woodenFishContainer,
          woodenFishTextContainer, backgroundImage, enlargeImage, rootContainer, todayClickText);
    }
    // Example: if every lookup succeeds up to tvTodayClick and it returns null, id is
    // tvTodayClick's id and its full resource name is appended to the StringCipher.decrypt
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
