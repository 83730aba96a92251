// Stand-in for KsExtraRewardType of the Kuaishou ad SDK (not served by any registry): only the members the code calls.
// It never has an ad: every load answers "no ad" through its callback.
// In the SDK it is an annotation on the extra reward type (int) that onExtraRewardVerify is told.
package com.kwad.sdk.api.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface KsExtraRewardType {
}
