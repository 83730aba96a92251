/*
 * Binds the wooden_fish2_22_kick_once layout, whose FrameLayout root has no child lookups, so the
 * binding holds only the root. inflate creates the tree and passes it to bind, which null-checks
 * the root and then wraps it.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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
public final class LayoutWidgetWoodenFish222KickOnceBinding implements ViewBinding {
  /**
   * The only field; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootLayout;

  private LayoutWidgetWoodenFish222KickOnceBinding(@NonNull FrameLayout rootView) {
    this.rootLayout = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutWidgetWoodenFish222KickOnceBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent means no layout params from one and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetWoodenFish222KickOnceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the layout root; addView does any attaching.
    View root = inflater.inflate(R.layout.layout_widget_wooden_fish2_22_kick_once, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetWoodenFish222KickOnceBinding bind(@NonNull View rootView) {
    // Reached only if the @NonNull contract is broken; the message is StringCipher.decrypt's
    // result.
    if (rootView == null) {
      throw new NullPointerException(StringCipher.decrypt(""));
    }

    // A root that is not a FrameLayout causes a ClassCastException.
    return new LayoutWidgetWoodenFish222KickOnceBinding((FrameLayout) rootView);
  }
}
