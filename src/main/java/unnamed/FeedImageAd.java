package unnamed;

import com.baidu.mobads.sdk.api.NativeResponse;

/** A Baidu feed ad without video: its image, texts and click views (the native adapter without a context). */
public class FeedImageAd extends BaiduNativeAdapter {
    public FeedImageAd(NativeResponse response, AdListener3 listener) {
        super(null, response, listener);
    }
}
