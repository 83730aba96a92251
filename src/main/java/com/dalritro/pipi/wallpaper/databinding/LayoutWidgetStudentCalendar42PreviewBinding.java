/*
 * Wraps a preview layout whose root is a RelativeLayout and exposes that root in two ways: through
 * getRoot and as the public rootContainer field. Both inflate overloads build the view tree and
 * pass it to bind, which is the only place a binding object is created.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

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
public final class LayoutWidgetStudentCalendar42PreviewBinding implements ViewBinding {
  /**
   * Backs getRoot and points at the same view object as rootContainer.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout rootContainer;

  private LayoutWidgetStudentCalendar42PreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootContainer) {
    this.rootLayout = rootView;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutWidgetStudentCalendar42PreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetStudentCalendar42PreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params and bind always receives
    // the layout's own root; addView attaches it only when asked.
    View root = inflater.inflate(R.layout.layout_widget_student_calendar_42_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetStudentCalendar42PreviewBinding bind(@NonNull View rootView) {
    // Reached only when a caller breaks the @NonNull contract; the message is whatever
    // StringCipher.decrypt returns.
    if (rootView == null) {
      throw new NullPointerException(StringCipher.decrypt(""));
    }

    // No child lookup happens here; the cast throws ClassCastException if the root is not a
    // RelativeLayout.
    RelativeLayout rootContainer = (RelativeLayout) rootView;

    return new LayoutWidgetStudentCalendar42PreviewBinding((RelativeLayout) rootView, rootContainer);
  }
}
