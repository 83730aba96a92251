/*
 * Shows an ad for a URL with overlay info in a context.
 */
package unnamed;

import android.content.Context;

/**
 * 广告显示器
 */
public interface AdDisplayer {
    void show(Context context,String url,AdOverlayInfo info);
    

}
