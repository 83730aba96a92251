/*
 * Binds a layout whose FrameLayout root holds an ImageView and a TextClock, finds both by id, and
 * fails at once if either is absent. inflate builds the tree and delegates to bind, so every
 * binding it returns has all fields set. The ids come from two R classes: the one imported at the
 * top for the background, and the fully qualified one for the layout and the clock.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vellalia.bbmt.R;

import unnamed.StringCipher;

/**
 * View Binding 避免了 findViewById 带来的烦恼，为模块和视图提供类型安全的访问。
 * <p>
 * 通常情况下，每个 XML 布局文件将被分配一个绑定类。绑定类的名称
 * 由布局文件名字连同"Binding" 后缀构成。翻译为驼峰命名 .
 */
public final class LayoutWidgetVerticalPhotoAlbum441Binding implements ViewBinding {
  /**
   * Returned by getRoot; the same object as rootContainer.
   */
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final TextClock clock;

  private LayoutWidgetVerticalPhotoAlbum441Binding(@NonNull FrameLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull FrameLayout rootContainer,
      @NonNull TextClock clock) {
    this.rootLayout = rootView;
    this.backgroundImage = backgroundImage;
    this.rootContainer = rootContainer;
    this.clock = clock;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutWidgetVerticalPhotoAlbum441Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetVerticalPhotoAlbum441Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; if attachment is requested, addView below does
    // it.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.layout_widget_vertical_photo_album_44_1,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetVerticalPhotoAlbum441Binding bind(@NonNull View rootView) {
    // Updated before each lookup so that after a break it holds the id of the first view that was
    // missing.
    int id;
    // A break out of this labeled block skips the return and falls through to the exception below
    // it.
    missingId: {
      id = R.id.bg;
      ImageView backgroundImage = rootView.findViewById(R.id.bg);
      if (backgroundImage == null) {
        break missingId;
      }

      // The root itself serves as this field, so this step can fail only with ClassCastException,
      // when the root is not a FrameLayout.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = com.dalritro.pipi.wallpaper.R.id.textClock1;
      TextClock clock = rootView.findViewById(com.dalritro.pipi.wallpaper.R.id.textClock1);
      if (clock == null) {
        break missingId;
      }

      return new LayoutWidgetVerticalPhotoAlbum441Binding((FrameLayout) rootView, backgroundImage,
          rootContainer, clock);
    }
    // Example: if bg is found but textClock1 is not, id still holds the clock's id, and its full
    // resource name is appended to the message from StringCipher.decrypt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
