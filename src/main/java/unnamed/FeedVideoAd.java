package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.NativeResponse;

/** A Baidu feed ad with video (style 37): the native adapter whose video view plays in the showing activity. */
public class FeedVideoAd extends BaiduNativeAdapter {
    public FeedVideoAd(Context context, NativeResponse response, AdListener3 listener) {
        super(context, response, listener);
    }

    /** Makes the video play in the activity that shows the ad. */
    public void startVideo(Activity activity) {
        setContext(activity);
        getVideoView();
    }

    /** The same as {@link #startVideo}. */
    public void playVideo(Activity activity) {
        startVideo(activity);
    }
}
