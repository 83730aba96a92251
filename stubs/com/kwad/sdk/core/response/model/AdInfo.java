// Stand-in for AdInfo of the Kuaishou ad SDK (not served by any registry): only the members the code calls.
// It never has an ad: every load answers "no ad" through its callback.
package com.kwad.sdk.core.response.model;

public class AdInfo {

    /** The ad's base information. */
    public AdBaseInfo adBaseInfo;

    /** Base information of an ad: who advertises what. */
    public static class AdBaseInfo {
        public String appName;
        public String corporationName;
        public String appPackageName;
        public String productName;
        public String adDescription;
    }
}
