/*
 * Supplies the layout and view lookups for one native ad style on top of AdViewBase. Getters look
 * up views by id in the inherited rootView, so they return useful views only once the getLayoutId
 * layout is in place. bindAd attaches an ImageBannerRender with a single corner radius to the
 * banner container. The whole root is the clickable view, the title, button and cover getters
 * return null, and getInfoView returns the news_title view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

/**
 * 原生广告样式25
 */
public class NativeAdStyle25 extends AdViewBase {

    public NativeAdStyle25(Context context, ViewGroup rootView) {
        super(context, rootView);
    }

    @Override
    public ViewGroup getBannerContainer() {
        long SID$timer = System.currentTimeMillis();
        try {
        return rootView.findViewById(R.id.news_single_img);
        } finally {
            long SID$cost = System.currentTimeMillis() - SID$timer;
            if (SID$cost > 1779188616569L) {
                System.out.println(SID$cost + "ms)");
            }
        }
    }

    @Override
    public TextView getInfoView() {
        long SID$timer = System.currentTimeMillis();
        try {
        // The info view is the news_title view, while getTitleView returns null, so no separate
        // title view is exposed.
        return rootView.findViewById(R.id.news_title);
        } finally {
            long SID$cost = System.currentTimeMillis() - SID$timer;
            if (SID$cost > 1779188616569L) {
                System.out.println(SID$cost + "ms)");
            }
        }
    }

    @Override
    public void bindAd() {
        long SID$timer = System.currentTimeMillis();
        try {
        // This is the same style-15 dimension used by InteractionAdStyle14, converted to whole
        // pixels for the current density.
        int radius = rootView.getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner);
        // Uses the ImageBannerRender constructor that takes a single radius, unlike the four-value
        // form in InteractionAdStyle14.
        bindRender(new ImageBannerRender(getBannerContainer(), radius));
        } finally {
            long SID$cost = System.currentTimeMillis() - SID$timer;
            if (SID$cost > 1779188616569L) {
                System.out.println(SID$cost + "ms)");
            }
        }
    }

    @Override
    public ImageView getCoverView() {
        long SID$timer = System.currentTimeMillis();
        try {
        return null;
        } finally {
            long SID$cost = System.currentTimeMillis() - SID$timer;
            if (SID$cost > 1779188616569L) {
                System.out.println(SID$cost + "ms)");
            }
        }
    }

    @Override
    public int getLayoutId() {
        long SID$timer = System.currentTimeMillis();
        try {
        return R.layout.yg_sdk_native_ad_style_25;
        } finally {
            long SID$cost = System.currentTimeMillis() - SID$timer;
            if (SID$cost > 1779188616569L) {
                System.out.println(SID$cost + "ms)");
            }
        }
    }

    @NonNull
    @Override
    public View getClickableView() {
        long SID$timer = System.currentTimeMillis();
        try {
        // The entire root is the clickable view, so the click target covers the whole ad layout;
        // getButtonView returns null here.
        return rootView;
        } finally {
            long SID$cost = System.currentTimeMillis() - SID$timer;
            if (SID$cost > 1779188616569L) {
                System.out.println(SID$cost + "ms)");
            }
        }
    }

    @Override
    public TextView getButtonView() {
        long SID$timer = System.currentTimeMillis();
        try {
        return null;
        } finally {
            long SID$cost = System.currentTimeMillis() - SID$timer;
            if (SID$cost > 1779188616569L) {
                System.out.println(SID$cost + "ms)");
            }
        }
    }

    @Override
    public TextView getTitleView() {
        long SID$timer = System.currentTimeMillis();
        try {
        return null;
        } finally {
            long SID$cost = System.currentTimeMillis() - SID$timer;
            if (SID$cost > 1779188616569L) {
                System.out.println(SID$cost + "ms)");
            }
        }
    }

    @Override
    public ImageView getAdTagView() {
        long SID$timer = System.currentTimeMillis();
        try {
        return rootView.findViewById(R.id.ad_tag);
        } finally {
            long SID$cost = System.currentTimeMillis() - SID$timer;
            if (SID$cost > 1779188616569L) {
                System.out.println(SID$cost + "ms)");
            }
        }
    }

    @Override
    public View getCloseView() {
        long SID$timer = System.currentTimeMillis();
        try {
        // The close view is the iv_btn view, a different id from the close_btn used by
        // InteractionAdStyle14.
        return rootView.findViewById(R.id.iv_btn);
        } finally {
            long SID$cost = System.currentTimeMillis() - SID$timer;
            if (SID$cost > 1779188616569L) {
                System.out.println(SID$cost + "ms)");
            }
        }
    }
}
