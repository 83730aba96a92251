/*
 * Binds a widget layout holding a single TextView under a FrameLayout root; inflate loads the
 * layout without attaching it, optionally adds it to the parent, then bind looks up the text view
 * and keeps both references.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringCipher;

public final class LayoutWidgetWoodenFish42TextOnceBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView woodenFishText;

    private LayoutWidgetWoodenFish42TextOnceBinding(
            FrameLayout frameLayout,
            TextView textView) {

        this.rootView = frameLayout;
        this.woodenFishText = textView;
    }


    @Override
    @NonNull
    public FrameLayout getRoot() {

        return rootView;
    }

    @NonNull
    public static LayoutWidgetWoodenFish42TextOnceBinding inflate(@NonNull LayoutInflater layoutInflater) {

        return inflate(layoutInflater, null, false);
    }


    @NonNull
    public static LayoutWidgetWoodenFish42TextOnceBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {

        // Passing viewGroup while attachToRoot is false gives the root parent-derived LayoutParams
        // even when z is false.
        View inflate = layoutInflater.inflate(R.layout.layout_widget_wooden_fish_42_text_once, viewGroup, false);
        if (z)
            viewGroup.addView(inflate);

        return bind(inflate);
    }


    @NonNull
    public static LayoutWidgetWoodenFish42TextOnceBinding bind(@NonNull View view) {

        // i is set before the lookup so that a null result can be reported by name.
        int i = R.id.tvWoodenFishText;
        TextView textView = view.findViewById(R.id.tvWoodenFishText);
        if (textView != null)
            return new LayoutWidgetWoodenFish42TextOnceBinding((FrameLayout) view, textView);

        // Reached only when the text view is absent; the root is cast only on success, and
        // getResourceName turns the ID into its package:type/entry name, which is appended to the
        // StringCipher.decrypt result in the exception message.
        String resourceName = view.getResources().getResourceName(i);

        throw new NullPointerException(StringCipher.decrypt("").concat(resourceName));
    }
}
