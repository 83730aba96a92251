/*
 * Binds a preview layout with a ConstraintLayout root and seven child views, namely two frame
 * containers, three images and two text views, stored as final fields. The inflate overloads load
 * the layout detached, optionally attach it to the given parent, and pass it to bind. bind checks
 * each child in a fixed order and builds the binding only when every lookup succeeds; otherwise it
 * throws NullPointerException naming the first missing child.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vellalia.bbmt.R;

import unnamed.StringCipher;

public final class LayoutWidgetWoodenfish2Preview221Binding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout woodenFishContainer;

    @NonNull
    public final FrameLayout woodenFishTextContainer;

    @NonNull
    public final ImageView bgImage;

    @NonNull
    public final ImageView enlargeImage;

    @NonNull
    public final ImageView woodenFishImage;

    @NonNull
    public final TextView todayClickText;

    @NonNull
    public final TextView woodenFishText;

    private LayoutWidgetWoodenfish2Preview221Binding(
            ConstraintLayout constraintLayout, FrameLayout frameLayout, FrameLayout frameLayout2, ImageView imageView, ImageView imageView2, ImageView imageView3,
            TextView textView, TextView textView2) {

        this.rootView = constraintLayout;
        this.woodenFishContainer = frameLayout;
        this.woodenFishTextContainer = frameLayout2;
        this.bgImage = imageView;
        this.enlargeImage = imageView2;
        this.woodenFishImage = imageView3;
        this.todayClickText = textView;
        this.woodenFishText = textView2;
    }


    @Override
    @NonNull
    public ConstraintLayout getRoot() {

        return rootView;
    }


    @NonNull
    public static LayoutWidgetWoodenfish2Preview221Binding inflate(@NonNull LayoutInflater layoutInflater) {

        // The single-argument form inflates without a parent and without attaching, so the
        // returned root has no parent until a caller adds it.
        return inflate(layoutInflater, null, false);
    }


    @NonNull
    public static LayoutWidgetWoodenfish2Preview221Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {

        // attachToRoot is always false so that inflate returns the inflated root itself rather
        // than the parent, which is what bind must receive.
        View inflate = layoutInflater.inflate(com.dalritro.pipi.wallpaper.R.layout.layout_widget_woodenfish2_preview_22_1, viewGroup, false);
        // When z is true viewGroup must be non-null, since addView is called on it.
        if (z)
            viewGroup.addView(inflate);

        return bind(inflate);
    }


    @NonNull
    public static LayoutWidgetWoodenfish2Preview221Binding bind(@NonNull View view) {

        // Each step overwrites i with the ID it is about to look up, so the value left at a
        // failure is exactly the missing child's ID.
        int i = R.id.flWoodenFish;
        FrameLayout frameLayout = view.findViewById(R.id.flWoodenFish);
        if (frameLayout != null) {


            i = R.id.flWoodenFishText;
            FrameLayout frameLayout2 = view.findViewById(R.id.flWoodenFishText);
            if (frameLayout2 != null) {


                i = R.id.ivBg;
                ImageView imageView = view.findViewById(R.id.ivBg);
                if (imageView != null) {


                    i = com.dalritro.pipi.wallpaper.R.id.ivEnlarge;
                    ImageView imageView2 = view.findViewById(com.dalritro.pipi.wallpaper.R.id.ivEnlarge);
                    if (imageView2 != null) {


                        i = R.id.ivWoodenFish;
                        ImageView imageView3 = view.findViewById(R.id.ivWoodenFish);
                        if (imageView3 != null) {


                            i = com.dalritro.pipi.wallpaper.R.id.tvTodayClick;
                            TextView textView = view.findViewById(com.dalritro.pipi.wallpaper.R.id.tvTodayClick);
                            if (textView != null) {


                                i = com.dalritro.pipi.wallpaper.R.id.tvWoodenFishText;
                                TextView textView2 = view.findViewById(com.dalritro.pipi.wallpaper.R.id.tvWoodenFishText);
                                // The root is cast to ConstraintLayout only after all seven
                                // children are found; a root of another type throws
                                // ClassCastException here.
                                if (textView2 != null)
                                    return new LayoutWidgetWoodenfish2Preview221Binding((ConstraintLayout) view, frameLayout, frameLayout2, imageView, imageView2, imageView3, textView, textView2);


                            }
                        }
                    }
                }
            }
        }
        // For example, if both frame containers resolve but ivBg does not, the nested checks fall
        // through with i holding ivBg's ID, so getResourceName yields its full name and the
        // message ends with it.
        String resourceName = view.getResources().getResourceName(i);

        throw new NullPointerException(StringCipher.decrypt("").concat(resourceName));
    }
}
