/*
 * Supplies the views of the second native-ad layout style to AdViewBase by overriding its layout
 * id and view getters. Each getter looks its view up by id in the inherited rootView on every
 * call, with no caching. This style has no logo view, reuses the default button as the action view
 * and renders its banner area as an image banner.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yao.guang.R;

public class NativeAdStyleTwoHolder extends AdViewBase {
    public NativeAdStyleTwoHolder (Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_2;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup)rootView.findViewById(R.id.advanced_view_container);
    }

    @Override
    public TextView getTitleView() {
        return (TextView)rootView.findViewById(R.id.sceneadsdk_default_ad_title);
    }

    @Override
    public TextView getSubtitleView() {
        return (TextView)rootView.findViewById(R.id.ad_subtitle);
    }

    @Override
    public TextView getDefaultButton() {
        return (TextView)rootView.findViewById(R.id.default_btn);
    }

    @Override
    public TextView getDiscountTagView() {
        return (TextView)rootView.findViewById(R.id.discount_tag);
    }

    @Override
    public ImageView getAdTagView() {
        return (ImageView)rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getLogoView() {
        // Returns null, as this style has no separate logo view.
        return null;
    }

    @Override
    public ImageView getIconView() {
        return (ImageView)rootView.findViewById(R.id.ad_icon);
    }

    /**
     * Marked nullable, so callers must handle a layout without the shake group.
     */
    @Nullable
    @Override
    public ViewGroup getShakeContainer() {
        return (ViewGroup)rootView.findViewById(R.id.fl_shake_group);
    }

    @NonNull
    @Override
    public View getActionView() {
        // The click action is bound to the default button, so both getters return the same
        // TextView.
        return getDefaultButton();
    }



    @Override
    public void renderAd() {
        // A new ImageBannerRender is created on each call, bound to the banner container found at
        // that moment.
        setBannerRender(new ImageBannerRender(getBannerContainer()));
    }
}
