/*
 * Callback that delivers a position's config bean and ad events identified by a request type and a
 * string key.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

public interface PositionCallback {
    void onPositionConfig(PositionConfigBean config);

    void onAdEvent(int requestType, String key);

}
