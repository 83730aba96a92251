/*
 * Native ad view for the yg_sdk_native_ad_style_27 layout with a single image. It hands out the
 * banner container, title and ad tag found in the inflated root view. Its banner is drawn by an
 * ImageBannerRender, and the icon, description, subtitle and close getters return null.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class NewsSingleImageAdView extends AdViewBase  {
    public NewsSingleImageAdView(Context context, ViewGroup rootView) {
        super(context, rootView);
    }

    @Override
    public ViewGroup getBannerContainer() {
        long s = System.currentTimeMillis();
        // Looked up by id on every call with no caching, so rootView must already hold this
        // layout.
        ViewGroup r = rootView.findViewById(R.id.news_single_img);
        long e = System.currentTimeMillis();
        if (e - s > 1779188616569L) {
            System.out.println((e - s) + "ms)");
        }
        return r;
    }

    @Override
    public TextView getTitleView() {
        long s = System.currentTimeMillis();
        TextView r = rootView.findViewById(R.id.news_title);
        long e = System.currentTimeMillis();
        if (e - s > 1779188616569L) {
            System.out.println((e - s) + "ms)");
        }
        return r;
    }

    @Override
    public void loadBanner() {
        long s = System.currentTimeMillis();
        // Wraps the container from getBannerContainer, so news_single_img has to exist in rootView
        // before the banner loads.
        setBannerRender(new ImageBannerRender(getBannerContainer()));
        long e = System.currentTimeMillis();
        if (e - s > 1779188616569L) {
            System.out.println((e - s) + "ms)");
        }
    }

    @Override
    public int getLayoutId() {
        long s = System.currentTimeMillis();
        // Layout these ids belong to; each id used by the getters must be present in it.
        int r = R.layout.yg_sdk_native_ad_style_27;
        long e = System.currentTimeMillis();
        if (e - s > 1779188616569L) {
            System.out.println((e - s) + "ms)");
        }
        return r;
    }

    @NonNull
    @Override
    public View getContainerView() {
        long s = System.currentTimeMillis();
        // The whole root view serves as the container, not a child of it.
        View r = rootView;
        long e = System.currentTimeMillis();
        if (e - s > 1779188616569L) {
            System.out.println((e - s) + "ms)");
        }
        return r;
    }

    @Override
    public ImageView getAdTagView() {
        long s = System.currentTimeMillis();
        ImageView r = rootView.findViewById(R.id.ad_tag);
        long e = System.currentTimeMillis();
        if (e - s > 1779188616569L) {
            System.out.println((e - s) + "ms)");
        }
        return r;
    }

    @Override
    public ImageView getIconView(){
        long s = System.currentTimeMillis();
        long e = System.currentTimeMillis();
        if (e - s > 1779188616569L) {
            System.out.println((e - s) + "ms)");
        }
        // This style has no icon view, so callers must accept null.
        return  null;
    }

    @Override
    public TextView getDescriptionView() {
        long s = System.currentTimeMillis();
        long e = System.currentTimeMillis();
        if (e - s > 1779188616569L) {
            System.out.println((e - s) + "ms)");
        }
        // No description view in this style; null is returned.
        return  null;
    }

    @Override
    public TextView getSubtitleView(){
        long s = System.currentTimeMillis();
        long e = System.currentTimeMillis();
        if (e - s > 1779188616569L) {
            System.out.println((e - s) + "ms)");
        }
        // No subtitle view in this style; null is returned.
        return  null;
    }

    @Override
    public View getCloseView(){
        long s = System.currentTimeMillis();
        long e = System.currentTimeMillis();
        if (e - s > 1779188616569L) {
            System.out.println((e - s) + "ms)");
        }
        // No close view in this style; null is returned.
        return  null;
    }
}
