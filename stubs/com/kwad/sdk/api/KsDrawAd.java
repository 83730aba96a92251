// Stand-in for KsDrawAd of the Kuaishou ad SDK (not served by any registry): only the members the code calls.
// It never has an ad: every load answers "no ad" through its callback.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import java.util.Map;

public interface KsDrawAd {
    interface AdInteractionListener {
        default void onAdClicked() {
        }

        default void onAdShow() {
        }

        default void onVideoPlayStart() {
        }

        default void onVideoPlayPause() {
        }

        default void onVideoPlayResume() {
        }

        default void onVideoPlayEnd() {
        }

        default void onVideoPlayError() {
        }
    }

    /** The ad's view for the activity. */
    View getDrawView(Context context);

    void setAdInteractionListener(AdInteractionListener listener);

    /** The ad's extra information (its price among it). */
    Map<String, Object> getMediaExtraInfo();
}
