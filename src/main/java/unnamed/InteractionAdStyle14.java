/*
 * Supplies the layout and view lookups for one interstitial ad style on top of
 * InteractionAdViewBase. Each getter resolves a view by id in the inherited rootView, so lookups
 * give useful results only once that root holds the getLayoutId layout. bindAd reads a corner
 * dimension and attaches an ImageBannerRender to the container from getBannerContainer. The
 * subtitle, cover and action getters return null, and the clickable view is the button from
 * getButtonView rather than the whole root.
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
 * 插屏广告样式14
 */
public class InteractionAdStyle14 extends InteractionAdViewBase {

    /**
     * Both arguments go straight to the base constructor, which is where the rootView used by
     * every getter comes from.
     */
    public InteractionAdStyle14(Context context, ViewGroup rootView) {
        super(context, rootView);
    }

    @Override
    public ViewGroup getBannerContainer() {
        long SID$timer = System.currentTimeMillis();
        try {
        // The banner container is the news_single_img view; it must be a ViewGroup, or the generic
        // findViewById result fails its cast with ClassCastException.
        return rootView.findViewById(R.id.news_single_img);
        } finally {
            long SID$cost = System.currentTimeMillis() - SID$timer;
            if (SID$cost > 1779188616564L) {
                System.out.println(SID$cost + "ms)");
            }
        }
    }

    @Override
    public TextView getInfoView() {
        long SID$timer = System.currentTimeMillis();
        try {
        // Info text goes to the news_info view, which is distinct from the news_title view
        // returned by getTitleView.
        return rootView.findViewById(R.id.news_info);
        } finally {
            long SID$cost = System.currentTimeMillis() - SID$timer;
            if (SID$cost > 1779188616564L) {
                System.out.println(SID$cost + "ms)");
            }
        }
    }

    @Override
    public void bindAd() {
        long SID$timer = System.currentTimeMillis();
        try {
        // The radius comes from a dimension resource named for style 15 and is converted by
        // getDimensionPixelSize into whole pixels for the current screen density.
        int radius = rootView.getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner);
        // The radius fills the first two numeric arguments and 0 fills the last two, unlike
        // NativeAdStyle25, which passes only the radius; getBannerContainer is looked up here, so
        // the layout must already be in rootView.
        ImageBannerRender render = new ImageBannerRender(getBannerContainer(), radius, radius, 0, 0);
        // Image style 1 is set before bindRender, so the render is already configured when the
        // base class receives it.
        render.setImageStyle(1);
        bindRender(render);
        } finally {
            long SID$cost = System.currentTimeMillis() - SID$timer;
            if (SID$cost > 1779188616564L) {
                System.out.println(SID$cost + "ms)");
            }
        }
    }

    @Override
    public TextView getSubtitleView() {
        long SID$timer = System.currentTimeMillis();
        try {
        // No subtitle view is supplied for this style.
        return null;
        } finally {
            long SID$cost = System.currentTimeMillis() - SID$timer;
            if (SID$cost > 1779188616564L) {
                System.out.println(SID$cost + "ms)");
            }
        }
    }

    @Override
    public ImageView getIconView() {
        long SID$timer = System.currentTimeMillis();
        try {
        return rootView.findViewById(R.id.iv_ad_icon);
        } finally {
            long SID$cost = System.currentTimeMillis() - SID$timer;
            if (SID$cost > 1779188616564L) {
                System.out.println(SID$cost + "ms)");
            }
        }
    }

    @Override
    public ImageView getCoverView() {
        long SID$timer = System.currentTimeMillis();
        try {
        // No cover view is supplied; the image is drawn into the banner container by the render
        // set up in bindAd instead.
        return null;
        } finally {
            long SID$cost = System.currentTimeMillis() - SID$timer;
            if (SID$cost > 1779188616564L) {
                System.out.println(SID$cost + "ms)");
            }
        }
    }

    @Override
    public TextView getActionView() {
        long SID$timer = System.currentTimeMillis();
        try {
        // No separate action view is supplied; the default_btn view is exposed through
        // getButtonView.
        return null;
        } finally {
            long SID$cost = System.currentTimeMillis() - SID$timer;
            if (SID$cost > 1779188616564L) {
                System.out.println(SID$cost + "ms)");
            }
        }
    }

    @Override
    public int getLayoutId() {
        long SID$timer = System.currentTimeMillis();
        try {
        return R.layout.yg_sdk_interction_style_14;
        } finally {
            long SID$cost = System.currentTimeMillis() - SID$timer;
            if (SID$cost > 1779188616564L) {
                System.out.println(SID$cost + "ms)");
            }
        }
    }

    @NonNull
    @Override
    public View getClickableView() {
        long SID$timer = System.currentTimeMillis();
        try {
        // Clicks are taken by the default_btn view from getButtonView, not by the root; the
        // @NonNull contract relies on the layout containing that id.
        return getButtonView();
        } finally {
            long SID$cost = System.currentTimeMillis() - SID$timer;
            if (SID$cost > 1779188616564L) {
                System.out.println(SID$cost + "ms)");
            }
        }
    }

    @Override
    public TextView getButtonView() {
        long SID$timer = System.currentTimeMillis();
        try {
        return rootView.findViewById(R.id.default_btn);
        } finally {
            long SID$cost = System.currentTimeMillis() - SID$timer;
            if (SID$cost > 1779188616564L) {
                System.out.println(SID$cost + "ms)");
            }
        }
    }

    @Override
    public TextView getTitleView() {
        long SID$timer = System.currentTimeMillis();
        try {
        return rootView.findViewById(R.id.news_title);
        } finally {
            long SID$cost = System.currentTimeMillis() - SID$timer;
            if (SID$cost > 1779188616564L) {
                System.out.println(SID$cost + "ms)");
            }
        }
    }

    @Override
    public ImageView getAdTagView() {
        long SID$timer = System.currentTimeMillis();
        try {
        // ad_tag must be an ImageView in the layout to match the return type.
        return rootView.findViewById(R.id.ad_tag);
        } finally {
            long SID$cost = System.currentTimeMillis() - SID$timer;
            if (SID$cost > 1779188616564L) {
                System.out.println(SID$cost + "ms)");
            }
        }
    }

    @Override
    public View getCloseView() {
        long SID$timer = System.currentTimeMillis();
        try {
        // close_btn is returned as a plain View, so any view type is accepted there.
        return rootView.findViewById(R.id.close_btn);
        } finally {
            long SID$cost = System.currentTimeMillis() - SID$timer;
            if (SID$cost > 1779188616564L) {
                System.out.println(SID$cost + "ms)");
            }
        }
    }
}
