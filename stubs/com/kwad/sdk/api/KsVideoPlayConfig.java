// Stand-in for KsVideoPlayConfig of the Kuaishou ad SDK (not served by any registry): only the members the code calls.
// It never has an ad: every load answers "no ad" through its callback.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    private final boolean showLandscape;

    private KsVideoPlayConfig(Builder builder) {
        this.showLandscape = builder.showLandscape;
    }

    public boolean isShowLandscape() {
        return showLandscape;
    }

    public static class Builder {
        private boolean showLandscape;

        public Builder showLandscape(boolean showLandscape) {
            this.showLandscape = showLandscape;
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig(this);
        }
    }

    private boolean videoSoundEnable = true;

    /** Whether the video plays with sound. */
    public void setVideoSoundEnable(boolean videoSoundEnable) {
        this.videoSoundEnable = videoSoundEnable;
    }
}
