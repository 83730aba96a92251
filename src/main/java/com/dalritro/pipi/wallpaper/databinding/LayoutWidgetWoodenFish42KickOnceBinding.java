/*
 * Creates a binding for a widget layout whose only bound view is its FrameLayout root; inflate
 * loads the layout detached and hands it to bind, which casts and wraps it.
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

public final class LayoutWidgetWoodenFish42KickOnceBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    private LayoutWidgetWoodenFish42KickOnceBinding(
            FrameLayout frameLayout) {

        this.rootView = frameLayout;
    }


    @Override
    @NonNull
    public FrameLayout getRoot() {

        return rootView;
    }

    @NonNull
    public static LayoutWidgetWoodenFish42KickOnceBinding inflate(@NonNull LayoutInflater layoutInflater) {

        // With no parent, the root's layout attributes produce no LayoutParams and the view is
        // never attached.
        return inflate(layoutInflater, null, false);
    }


    @NonNull
    public static LayoutWidgetWoodenFish42KickOnceBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {

        View inflate = layoutInflater.inflate(R.layout.layout_widget_wooden_fish_42_kick_once, viewGroup, false);
        // Attaching is done separately after inflation, which requires a non-null viewGroup
        // whenever z is true.
        if (z)
            viewGroup.addView(inflate);

        return bind(inflate);
    }


    @NonNull
    public static LayoutWidgetWoodenFish42KickOnceBinding bind(@NonNull View view) {

        // bind checks only for null and relies on the FrameLayout cast; no child lookups occur.
        if (view != null)
            return new LayoutWidgetWoodenFish42KickOnceBinding((FrameLayout) view);


        throw new NullPointerException(StringCipher.decrypt(""));
    }
}
