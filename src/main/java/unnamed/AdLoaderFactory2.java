/*
 * Creates an ad loader for one request. It first checks the request's source name against a single
 * decrypted name, then picks a loader class from the position item's ad type. Every loader gets
 * the same six arguments, so the factory only chooses the class. Callers must handle a null
 * result: it comes back for any other source, a null request or item, and any ad type without a
 * case. The time spent choosing is measured around the selection.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdLoaderFactory2 {

    public static AdLoader createAdLoader(Context context, AdRequest request, PositionConfigBean.PositionConfigItem item, AdListener3 listener, AdContainer container, String scene) {
        long initStartTimestamp = System.currentTimeMillis();

        // A null request gives an empty name, so the next line's equals call never hits a null
        // reference.
        String adnName = request != null ? request.getSourceType() : "";
        // A null item maps to -1. This matches no case below and falls into default, so the result
        // is null.
        int type = item != null ? item.getAdType() : -1;
        AdLoader loader = null;
        // Only this one source name gets a loader. Any other name skips the switch and the method
        // returns null.
        if (adnName.equals(StringCipher.decrypt("bmJ5"))) {
            // 按广告类型选择加载器
            switch (type) {
                // Ad types are sparse: 3, 9 to 11, 13, 14, 18, 19, 24 and 28 have no case. Each of
                // them reaches default, as does any type above 29.
                case 1: {
                    loader = new AdType1Loader(context, request, item, listener, container, scene);
                    break;
                }
                case 2: {
                    loader = new AdType2Loader(context, request, item, listener, container, scene);
                    break;
                }
                case 4: {
                    loader = new AdType4Loader(context, request, item, listener, container, scene);
                    break;
                }
                case 5: {
                    loader = new AdType5Loader(context, request, item, listener, container, scene);
                    break;
                }
                case 6: {
                    loader = new AdType6Loader(context, request, item, listener, container, scene);
                    break;
                }
                case 7: {
                    loader = new AdType7Loader(context, request, item, listener, container, scene);
                    break;
                }
                case 8: {
                    loader = new AdType8Loader(context, request, item, listener, container, scene);
                    break;
                }
                case 12: {
                    loader = new AdType12Loader(context, request, item, listener, container, scene);
                    break;
                }
                case 15: {
                    loader = new AdType15Loader(context, request, item, listener, container, scene);
                    break;
                }
                case 16: {
                    loader = new AdType16Loader(context, request, item, listener, container, scene);
                    break;
                }
                case 17: {
                    loader = new AdType17Loader(context, request, item, listener, container, scene);
                    break;
                }
                case 20: {
                    loader = new AdType20Loader(context, request, item, listener, container, scene);
                    break;
                }
                case 21: {
                    loader = new AdType21Loader(context, request, item, listener, container, scene);
                    break;
                }
                case 22: {
                    loader = new AdType22Loader(context, request, item, listener, container, scene);
                    break;
                }
                case 23: {
                    loader = new AdType23Loader(context, request, item, listener, container, scene);
                    break;
                }
                case 25: {
                    loader = new AdType25Loader(context, request, item, listener, container, scene);
                    break;
                }
                case 26: {
                    loader = new AdType26Loader(context, request, item, listener, container, scene);
                    break;
                }
                case 27: {
                    loader = new AdType27Loader(context, request, item, listener, container, scene);
                    break;
                }
                case 29: {
                    loader = new AdType29Loader(context, request, item, listener, container, scene);
                    break;
                }
                // Unlisted types return null here instead of throwing, so the caller decides what
                // an unsupported type means.
                default:
                    loader = null;
                    break;
            }
        }

        // The elapsed time covers only the source check and one constructor call.
        long costTime = System.currentTimeMillis() - initStartTimestamp;
        if (costTime > 1779188612068L) {
            System.out.println(costTime + "ms)");
        }
        return loader;
    }
}
