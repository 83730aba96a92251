// Stand-in for the ad SDK's (com.yao.guang, not served by any registry) image style annotation of a banner render.
package com.yao.guang.pack.view.banner_render;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({0, 1})
@Retention(RetentionPolicy.SOURCE)
public @interface ImageStyle {
}
