/*
 * Shows a loaded Pangle TTFeedAd through the app's AdWrapper. The getters read its texts, icon,
 * images and source straight off the ad. registerClickViews gives the ad the views it tracks and
 * sends its click and show callbacks on, and release destroys the ad.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A loaded Pangle (CSJ) feed ad as the app shows it: its texts and images, and the views it counts clicks on,
 * whose show and click events go to the loader's interaction listener (or, without one, to the ad's listener).
 */
public class AdShowReporter extends AdWrapper<TTFeedAd> {
    /** The network's interaction type of an ad that downloads an app. */
    private static final int INTERACTION_DOWNLOAD = 4;

    /**
     * May be null. When it is set, it takes each click and show callback in place of the wrapper's
     * own notifications, so the two never both fire for one event.
     */
    private final TTNativeAd.AdInteractionListener interactionListener;

    public AdShowReporter(TTFeedAd ad, AdListener3 listener, TTNativeAd.AdInteractionListener interactionListener) {
        super(ad, listener);
        this.interactionListener = interactionListener;
    }

    /** The network sends its logo as an image ({@link TTFeedAd#getAdLogo()}): no logo resource of the app. */
    @Override
    public int getAdLogoResId() {
        return 0;
    }

    @Override
    public String getIconUrl() {
        // A null icon gives a null address instead of a NullPointerException.
        TTImage icon = response.getIcon();
        return icon != null ? icon.getImageUrl() : null;
    }

    @Override
    public String getTitle() {
        return response.getTitle();
    }

    @Override
    public String getDesc() {
        return response.getDescription();
    }

    @Override
    public String getButtonText() {
        return response.getButtonText();
    }

    @Override
    public void registerClickViews(ViewGroup exposureView, List<View> clickViews) {
        // Without a loaded ad or at least one view there is nothing to register, so the call does
        // nothing.
        if (response == null || clickViews == null || clickViews.isEmpty()) {
            return;
        }
        // With no container given, the first click view is used if it is a ViewGroup, or else its
        // parent. For example, a Button inside a FrameLayout makes the FrameLayout the container.
        // If neither is a ViewGroup, null is passed on.
        if (exposureView == null) {
            View view = clickViews.get(0);
            if (view instanceof ViewGroup) {
                exposureView = (ViewGroup) view;
            } else {
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    exposureView = (ViewGroup) parent;
                }
            }
        }
        // The same list goes in as both the click views and the creative views. Without an
        // interaction listener, both click callbacks end in the same click notification.
        response.registerViewForInteraction(exposureView, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (interactionListener != null) {
                    interactionListener.onAdClicked(view, ad);
                } else {
                    notifyAdClicked();
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (interactionListener != null) {
                    interactionListener.onAdCreativeClick(view, ad);
                } else {
                    notifyAdClicked();
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                if (interactionListener != null) {
                    interactionListener.onAdShow(ad);
                } else {
                    notifyAdExposed();
                }
            }
        });
    }

    @Override
    public String getAdSourceName() {
        return response.getSource();
    }

    @Override
    public String getBrandName() {
        return response.getSource();
    }

    @Override
    public boolean isDownloadAd() {
        return response.getInteractionType() == INTERACTION_DOWNLOAD;
    }

    @Override
    public View getVideoView() {
        return response.getAdView();
    }

    @Override
    public List<String> getImageUrls() {
        // The list is built on the first call and returned unchanged after that. Images that are
        // null or have an empty address are dropped, so two images, one with a blank URL, give a
        // one-element list.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
            List<TTImage> images = response.getImageList();
            if (images != null) {
                for (TTImage image : images) {
                    if (image != null && !TextUtils.isEmpty(image.getImageUrl())) {
                        imageUrls.add(image.getImageUrl());
                    }
                }
            }
        }
        return imageUrls;
    }

    @Override
    public void registerSingleView(ViewGroup attachView, View clickableView) {
        // Wraps the single view in a mutable list and reuses registerClickViews, so a null
        // attachView gets its container picked the same way.
        registerClickViews(attachView, new ArrayList<>(Collections.singletonList(clickableView)));
    }

    /** The network sends its logo as an image, not as an address. */
    @Override
    public String getLogoImageUrl() {
        return null;
    }

    @Override
    public void release() {
        // Frees the network's ad through its destroy call.
        response.destroy();
    }
}
