/*
 * Integer load-state codes; BaiduFeedAd.showAd assigns STATUS_LOADED to its status field.
 */
package unnamed;

public  class PlaybackStatus {
    /**
     * 广告加载失败
     */
    public static final int STATUS_FAILED = -1;

    /**
     * 开始加载广告
     */
    public static final int STATUS_LOADING = 1;
    /**
     * 广告数据加载完成，等待展示
     */
    public static final int STATUS_LOADED = 2;
}
