/*
 * Binds the cute_fragment_emoji_page layout, whose root view is itself the RecyclerView. No child
 * lookup takes place, so rootView and recyclerView are the same object.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringCipher;

public final class CuteFragmentEmojiPageBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private CuteFragmentEmojiPageBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static CuteFragmentEmojiPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CuteFragmentEmojiPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cute_fragment_emoji_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CuteFragmentEmojiPageBinding bind(@NonNull View rootView) {
    // Runs despite the NonNull annotation, so a null view fails with a NullPointerException
    // carrying the text StringCipher.decrypt returns.
    if (rootView == null) {
      throw new NullPointerException(StringCipher.decrypt(""));
    }

    // A root of any other class throws ClassCastException here.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new CuteFragmentEmojiPageBinding((RecyclerView) rootView, recyclerView);
  }
}
