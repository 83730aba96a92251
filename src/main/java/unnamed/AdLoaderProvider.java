/*
 * Builds an ad loader for one ad request after checking the request's ad id, and logs each step.
 * createLoader reads the ad id from the request and the ad type from the position config, with
 * safe fallbacks when either is null. It then compares the id, ignoring case, with a decrypted
 * constant. On a mismatch it warns and returns null without building anything. Otherwise it hands
 * every argument unchanged to AdLoaderFactory2.createAdLoader and logs either the created loader's
 * class name or an error naming the ad type.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdLoaderProvider implements AdLoaderFactory {

    private static final String DECRYPTED_TEXT = StringCipher.decrypt("");


    public AdLoaderProvider() {
    }


    @Override
    public AdLoader createLoader(
            Context context,
            AdRequest mRequest,
            PositionConfigBean.PositionConfigItem mPosConfigBean,
            AdListener3 adLoaderListener,
            AdContainer mAdController,
            String mHostContext
    ) {
        long eight = System.currentTimeMillis();
        // A null request falls back to an empty id instead of failing here.
        String adId = mRequest != null ? mRequest.getAdId() : "";
        // 读取出当前广告的类型
        int adType = mPosConfigBean != null ? mPosConfigBean.getAdType() : -1;
        // 日志输出
        String logMsg = StringCipher.decrypt("") + mHostContext + StringCipher.decrypt("");
        // The log tag combines the host context with decrypted text. The message carries the ad id
        // and ad type, so both fallback values are visible in logs.
        AdLogger.info(logMsg, StringCipher.decrypt("") + adId + StringCipher.decrypt("") + adType);

        // 检查 ADId 标识. 不匹配的时候, 需要提示
        if(!adId.equalsIgnoreCase(StringCipher.decrypt(""))) {
            // A mismatched id stops the method here. The factory is never consulted, and the
            // caller must handle the null return.
            AdLogger.warn(logMsg, StringCipher.decrypt("") + adId + StringCipher.decrypt(""));

            long L8;
            if ((L8 = System.currentTimeMillis() - eight) > 1779188618585L)
                System.out.println(L8 + "");
            return null;
        }

        // 创建广告数据处理类.
        AdLoader aLoader = AdLoaderFactory2.createAdLoader(context, mRequest, mPosConfigBean, adLoaderListener, mAdController, mHostContext);
        // 输出日志
        if(aLoader != null) {
            AdLogger.info(logMsg, StringCipher.decrypt("") + aLoader.getClass().getSimpleName());
        } else {
            // A null loader from the factory is logged as an error with the ad type, and that null
            // is still returned to the caller.
            AdLogger.error(logMsg, StringCipher.decrypt("") + adType + StringCipher.decrypt(""));
        }

        long L8;
        if ((L8 = System.currentTimeMillis() - eight) > 1779188618585L)
            System.out.println(L8 + "");

        return aLoader;
    }

}
