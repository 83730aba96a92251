/*
 * Wraps an ad SDK NativeResponse so the AdWrapper base can read its text, images, video and logo,
 * and can hook up clicks and impressions. Most getters forward straight to the response, while
 * getButtonText and getImageUrls derive their values from it. getVideoView lazily builds one
 * XNativeView from the stored Context and reuses it. registerClickViews attaches an interaction
 * listener whose exposure and click callbacks feed the base class's notify methods, and
 * registerSingleView can funnel into it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.yao.guang.adsource.baidusource.R;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAdapter extends AdWrapper<NativeResponse> {
    public XNativeView nativeView;
    /**
     * Used only to build the video view; setContext can replace it later.
     */
    private Context context;
    public BaiduNativeAdapter(Context context, NativeResponse response, AdListener3 adListener) {
super(response, adListener);
setContext(context);
    }

    @Override
    public int getAdLogoResId() {
return R.mipmap.ygsdk_baidu_ad_logo;
    }

    @Override
    public String getIconUrl() {
return response.getIconUrl();
    }

    @Override
    public String getTitle() {
return response.getTitle();
    }

    @Override
    public String getDesc() {
return response.getDesc();
    }

    @Override
    public String getButtonText() {
        // Picks a download or detail label from isDownloadAd and resolves it through the
        // application's resources rather than the stored context, so the text does not depend on a
        // context having been given.
        int buttonTextRes = isDownloadAd() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail;
        String buttonText = AppManager2.getApplication().getResources().getString(buttonTextRes);
        return buttonText;
    }

    @Override
    public void registerClickViews(@NonNull ViewGroup exposureView, @NonNull List<View> clickViews) {
// Does nothing when there is no response or no click view to attach.
if(response != null && clickViews != null && clickViews.size() > 0) {
    // With no exposure container, the first click view stands in: the view itself if it is a
    // ViewGroup, else its parent; with no parent the container stays null.
    if (exposureView == null) {
        View view = clickViews.get(0);
        if(view instanceof ViewGroup) {
            exposureView = (ViewGroup) view;
        } else {
            ViewParent parent = view.getParent();
            if (parent != null) {
                exposureView = (ViewGroup)parent;
            }
        }
    }
    // Final copy so the anonymous listener can pass the chosen container to recordImpression.
    final ViewGroup impressionView = exposureView;
    // The same list serves as both the clickable views and the creative views.
    response.registerViewForInteraction(exposureView, clickViews, clickViews, new NativeResponse.AdInteractionListener() {
        @Override
        public void onADExposed() {
            AdLogger.logInfo(null, StringCipher.decrypt(""));
            // Records the impression on the response before the base class is told the ad was
            // shown.
            response.recordImpression(impressionView);
            notifyAdExposed();
        }

        @Override
        public void onADExposureFailed(int errorCode) {

        }

        @Override
        public void onADStatusChanged() {
            AdLogger.logInfo(null, StringCipher.decrypt(""));
        }

        @Override
        public void onAdClick() {
            AdLogger.logInfo(null, StringCipher.decrypt(""));
            // Only a plain click reaches notifyAdClicked; the union-click callback below just
            // logs.
            notifyAdClicked();

        }

        @Override
        public void onAdUnionClick() {
            AdLogger.logInfo(null, StringCipher.decrypt(""));

        }
    });
}
    }

    @Override
    public String getAdSourceName() {
        return StringCipher.decrypt("");
    }

    @Override
    public String getBrandName() {
        return response.getBrandName();
    }

    @Override
    public boolean isDownloadAd() {
        return response.getAdActionType() == 2;
    }

    @Override
    public View getVideoView() {
// A video view is offered only when the response has a non-empty video URL and a positive
// duration; otherwise null is returned.
if(!TextUtils.isEmpty(response.getVideoUrl()) && response.getDuration() > 0) {
    if (context == null) {
        AdLogger.logInfo(null, StringCipher.decrypt(""));
        return null;
    }
    // Built and rendered on the first call, then the same instance is returned on later calls.
    if (nativeView == null) {
        nativeView = new XNativeView(context);
        nativeView.setShowProgress(true);
        nativeView.setProgressBarColor(Color.GRAY);
        nativeView.setProgressBackgroundColor(Color.BLACK);
        nativeView.setProgressHeightInDp(1);
        nativeView.setNativeItem(response);
        nativeView.render();
    }
    return nativeView;
} else {
    AdLogger.logDebug(null, StringCipher.decrypt(""));
    return null;

}
    }

    @Override
    public List<String> getImageUrls() {
// Computed once and cached in the inherited imageUrls field. The single image URL wins over the
// multi-picture list, and when neither is present the cached list stays empty.
if(imageUrls == null) {
    imageUrls = new ArrayList<>();
    if(!TextUtils.isEmpty(response.getImageUrl())) {
        imageUrls.add(response.getImageUrl());
    } else if(response.getMultiPicUrls() != null && response.getMultiPicUrls().size() > 0) {
        imageUrls.addAll(response.getMultiPicUrls());
    }
}
return imageUrls;
    }

    @Override
    public void registerSingleView(@NonNull ViewGroup attachView, @NonNull View clickableView) {
        // Falls back to the list-based registration when the base class lacks the looked-up method
        boolean exist = false;
        try {
            AdWrapper.class.getDeclaredMethod(StringCipher.decrypt(""), ViewGroup.class, List.class);
            exist = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // When the looked-up method exists, this method registers nothing itself.
        if(!exist) {
            AdLogger.logInfo(null, StringCipher.decrypt(""));
            List<View> clickViews = new ArrayList<>();
            clickViews.add(clickableView);
            registerClickViews(attachView, clickViews);
        }

    }

    @Override
    public String getLogoImageUrl() {
        AdLogger.logDebug(null, StringCipher.decrypt("") + response.getBaiduLogoUrl());
        return response.getBaiduLogoUrl();
    }

    @Override
    public void release() {
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Exposes the wrapped response as a plain Object.
     */
    public static Object getAd(BaiduNativeAdapter adapter) {
        return adapter.response;
    }
}
