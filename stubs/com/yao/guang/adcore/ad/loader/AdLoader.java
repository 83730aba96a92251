// Stand-in for the ad SDK's (com.yao.guang, not served by any registry) ad loader: the base of one ad source's load.
package com.yao.guang.adcore.ad.loader;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import unnamed.AdCallback;
import unnamed.AdCallbackBridge;
import unnamed.AdRequest;
import unnamed.AdSourceConfig;

public abstract class AdLoader {

    /** What the ad source told about the loaded ad. */
    public static class AdInfo {
        private String url;
        private String backupUrl;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getBackupUrl() {
            return backupUrl;
        }

        public void setBackupUrl(String backupUrl) {
            this.backupUrl = backupUrl;
        }
    }

    /** The network request this loader was made for. */
    protected AdRequest adRequest;
    /** The network's ad type code of this loader. */
    protected int adType;
    private AdInfo adInfo;

    protected AdLoader() {
    }

    protected AdLoader(Context context, AdSourceConfig source, PositionConfigBean.PositionConfigItem item,
            AdCallback listener, AdCallbackBridge container, String label) {
    }
    private String adId;
    private double ecpm;

    public AdRequest getAdRequest() {
        return adRequest;
    }

    public int getAdType() {
        return adType;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public double getEcpm() {
        return ecpm;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    /** No ad is loaded by the stand-in, so there is no ad information until a source sets one. */
    public AdInfo getAdInfo() {
        return adInfo;
    }

    protected void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }
}
