// Stand-in for TTNativeAd of the Pangle (CSJ) ad SDK (not served by any registry): only the members the code calls.
// It never has an ad: every load answers "no ad" through its callback.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import java.util.List;
import java.util.Map;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

public interface TTNativeAd {
    interface AdInteractionListener {
        default void onAdClicked(View view, TTNativeAd ad) {
        }

        default void onAdCreativeClick(View view, TTNativeAd ad) {
        }

        default void onAdShow(TTNativeAd ad) {
        }
    }

    /** Image mode of the ad's material (the network's image mode codes). */
    int getImageMode();

    /** The ad's interaction type (4: download). */
    int getInteractionType();

    String getTitle();

    String getDescription();

    String getButtonText();

    String getSource();

    TTImage getIcon();

    List<TTImage> getImageList();

    Bitmap getAdLogo();

    /** The rendered view of an express (network-rendered) ad. */
    View getAdView();

    /** The mediation side of the loaded ad. */
    MediationNativeManager getMediationManager();

    /** Extra information the network sent with the ad. */
    Map<String, Object> getMediaExtraInfo();

    void setExpressRenderListener(MediationExpressRenderListener listener);

    /** Renders an express ad; the listener hears how it went. */
    void render();

    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
            AdInteractionListener listener);

    void destroy();
}
