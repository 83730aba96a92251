/*
 * Inflates a widget layout and resolves five child views by ID under a FrameLayout root, exposing
 * them as final fields for callers to update. bind looks the children up one at a time in a fixed
 * order, stops at the first missing one, and builds the binding only once all are found. The root
 * is stored twice, as rootView and rootFrame, so both fields refer to the same object.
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

public final class LayoutWidgetWoodenFish421Binding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout woodenFishContainer;

    @NonNull
    public final FrameLayout woodenFishTextContainer;

    @NonNull
    public final ImageView bgImage;

    @NonNull
    public final ImageView enlargeImage;

    @NonNull
    public final FrameLayout rootFrame;

    @NonNull
    public final TextView todayClickText;

    private LayoutWidgetWoodenFish421Binding(
            FrameLayout frameLayout,
            FrameLayout frameLayout2,
            FrameLayout frameLayout3,
            ImageView imageView,
            ImageView imageView2,
            FrameLayout frameLayout4,
            TextView textView) {

        this.rootView = frameLayout;
        this.woodenFishContainer = frameLayout2;
        this.woodenFishTextContainer = frameLayout3;
        this.bgImage = imageView;
        this.enlargeImage = imageView2;
        this.rootFrame = frameLayout4;
        this.todayClickText = textView;
    }


    @Override
    @NonNull
    public FrameLayout getRoot() {

        return rootView;
    }

    @NonNull
    public static LayoutWidgetWoodenFish421Binding inflate(@NonNull LayoutInflater layoutInflater) {

        return inflate(layoutInflater, null, false);
    }


    @NonNull
    public static LayoutWidgetWoodenFish421Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {

        // Passing viewGroup as the parent with attachToRoot false lets the root take LayoutParams
        // from that parent, while attaching is left to z.
        View inflate = layoutInflater.inflate(R.layout.layout_widget_wooden_fish_42_1, viewGroup, false);
        if (z)
            viewGroup.addView(inflate);

        return bind(inflate);
    }


    @NonNull
    public static LayoutWidgetWoodenFish421Binding bind(@NonNull View view) {

        // i always holds the ID of the lookup in progress, so when one returns null the exception
        // can name that view; for example, if ivBg is missing, i still holds its ID when the
        // checks fall through.
        int i = R.id.flWoodenFishContainer;
        FrameLayout frameLayout = view.findViewById(R.id.flWoodenFishContainer);
        if (frameLayout != null) {

            i = R.id.flWoodenFishTextContainer;
            FrameLayout frameLayout2 = view.findViewById(R.id.flWoodenFishTextContainer);
            if (frameLayout2 != null) {

                i = com.vellalia.bbmt.R.id.ivBg;
                ImageView imageView = view.findViewById(com.vellalia.bbmt.R.id.ivBg);
                if (imageView != null) {

                    i = R.id.ivEnlarge;
                    ImageView imageView2 = view.findViewById(R.id.ivEnlarge);
                    if (imageView2 != null) {

                        // The cast happens only after the first four children are found, and it
                        // needs the root to be a FrameLayout.
                        FrameLayout frameLayout3 = (FrameLayout) view;
                        i = R.id.tvTodayClick;
                        TextView textView = view.findViewById(R.id.tvTodayClick);
                        if (textView != null) {
                            return new LayoutWidgetWoodenFish421Binding(frameLayout3, frameLayout, frameLayout2, imageView, imageView2, frameLayout3, textView);
                        }
                    }
                }
            }
        }
        // getResourceName turns the ID into its full name in package:type/entry form, which is
        // appended to the StringCipher.decrypt result to form the exception message.
        String resourceName = view.getResources().getResourceName(i);

        throw new NullPointerException(StringCipher.decrypt("").concat(resourceName));
    }
}
