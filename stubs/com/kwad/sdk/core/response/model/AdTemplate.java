// Stand-in for AdTemplate of the Kuaishou ad SDK (not served by any registry): only the members the code calls.
// It never has an ad: every load answers "no ad" through its callback.
package com.kwad.sdk.core.response.model;

import java.util.ArrayList;
import java.util.List;

public class AdTemplate {

    /** The ads of this template. */
    public List<AdInfo> adInfoList = new ArrayList<>();
}
