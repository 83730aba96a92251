/*
 * Reward video loader that takes all loading and showing from RewardVideoAdProvider2 and passes
 * its constructor arguments straight through. It only sets the source type it reports.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * 激励视频广告实现类。
 */
public class RewardVideoAd2 extends RewardVideoAdProvider2 {

    /**
     * 构造函数。
     *
     * @param context 应用程序的上下文。
     * @param adRequest 广告请求对象。
     * @param configItem 广告配置项。
     * @param listener 广告监听器。
     */
    public RewardVideoAd2(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem configItem, AdListener3 listener, AdContainer adContainer, String logTag) {
        super(context, adRequest, configItem, listener, adContainer, logTag);
    }

    /**
     * 获取广告类型。
     *
     * @return 广告类型。
     */
    @Override
    public AdSourceType getSourceType() {
        long startTime = System.currentTimeMillis();
        // This value is the only behavior the class adds to its provider base.
        AdSourceType adSourceType = AdSourceType.REWARD_VIDEO;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1779188617962L)
            System.out.println( duration + "ms)");
        return adSourceType;
    }
}
