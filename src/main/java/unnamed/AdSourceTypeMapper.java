/*
 * Maps an ad loader to an AdSourceType category using its request's source key and its numeric ad
 * type. A static block builds a two-level table once, when the class loads. The outer map is keyed
 * by strings returned from StringCipher.decrypt. Each inner map goes from an integer type code to
 * a category. resolveSourceType picks the inner map by the request's source key and then looks up
 * loader.getAdType() in it. Every path that finds no match returns AdSourceType.OTHER, so a call
 * that completes never yields null.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.Map;

public class AdSourceTypeMapper {
    /**
     * Outer table from source key to that source's type-code map. It is a public, unsynchronized
     * HashMap that the static block below fills.
     */
    public static final Map<String, Map<Integer, AdSourceType>> sourceTypeMap = new HashMap();

    static {
        // Each group creates one inner map, files it under its key and then fills it. Filing it
        // before filling works because the outer map holds this same object reference. If two
        // decrypted keys compare equal, the later put replaces the earlier inner map.
        Map<Integer, AdSourceType> map = new HashMap<>();
        sourceTypeMap.put(StringCipher.decrypt(""), map);
        // Several codes can share one category: here 3, 5 and 7 all give FEED. A code not listed,
        // such as 4, falls through to OTHER in resolveSourceType.
        map.put(3, AdSourceType.FEED);
        map.put(5, AdSourceType.FEED);
        map.put(6, AdSourceType.REWARD_VIDEO);
        map.put(7, AdSourceType.FEED);
        map.put(8, AdSourceType.SPLASH);
        map.put(9, AdSourceType.INTERACTION);
        map.put(10, AdSourceType.BANNER);
        map.put(11, AdSourceType.INTERACTION);
        map.put(12, AdSourceType.FULL_VIDEO);

        Map<Integer, AdSourceType> map1 = new HashMap();
        sourceTypeMap.put(StringCipher.decrypt(""), map1);
        map1.put(1, AdSourceType.INTERACTION);
        map1.put(2, AdSourceType.REWARD_VIDEO);
        map1.put(4, AdSourceType.FEED);
        map1.put(5, AdSourceType.FULL_VIDEO);
        map1.put(6, AdSourceType.INTERACTION);
        map1.put(7, AdSourceType.SPLASH);
        map1.put(8, AdSourceType.FEED);
        map1.put(12, AdSourceType.INTERACTION);
        map1.put(15, AdSourceType.INTERACTION);
        map1.put(16, AdSourceType.FEED);
        map1.put(17, AdSourceType.FEED);
        map1.put(20, AdSourceType.BANNER);
        map1.put(21, AdSourceType.BANNER);
        map1.put(23, AdSourceType.BANNER);

        Map<Integer, AdSourceType> map2 = new HashMap();
        sourceTypeMap.put(StringCipher.decrypt(""), map2);
        map2.put(2, AdSourceType.SPLASH);
        map2.put(3, AdSourceType.FEED);
        // Insertion order has no effect. Key 9 is put before 4, but HashMap lookups depend only on
        // the key.
        map2.put(9, AdSourceType.FEED);
        map2.put(4, AdSourceType.FEED);
        map2.put(5, AdSourceType.FEED);
        map2.put(6, AdSourceType.REWARD_VIDEO);
        map2.put(7, AdSourceType.BANNER);
        map2.put(8, AdSourceType.INTERACTION);
        map2.put(10, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> map3 = new HashMap();
        sourceTypeMap.put(StringCipher.decrypt(""), map3);
        map3.put(1, AdSourceType.REWARD_VIDEO);
        map3.put(2, AdSourceType.FEED);
        map3.put(3, AdSourceType.INTERACTION);
        map3.put(4, AdSourceType.BANNER);
        map3.put(5, AdSourceType.FULL_VIDEO);
        map3.put(6, AdSourceType.SPLASH);
        map3.put(7, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> map4 = new HashMap();
        sourceTypeMap.put(StringCipher.decrypt(""), map4);
        // This inner map has a single entry, so only type code 1 resolves under this source and
        // every other code yields OTHER.
        map4.put(1, AdSourceType.FEED);

        Map<Integer, AdSourceType> map5 = new HashMap();
        sourceTypeMap.put(StringCipher.decrypt(""), map5);
        map5.put(1, AdSourceType.FEED);
        map5.put(2, AdSourceType.INTERACTION);
        map5.put(3, AdSourceType.FEED);
        map5.put(4, AdSourceType.SPLASH);
        map5.put(5, AdSourceType.REWARD_VIDEO);
        map5.put(6, AdSourceType.FULL_VIDEO);

        Map<Integer, AdSourceType> map6 = new HashMap();
        sourceTypeMap.put(StringCipher.decrypt(""), map6);
        map6.put(1, AdSourceType.REWARD_VIDEO);
        map6.put(2, AdSourceType.FULL_VIDEO);
        map6.put(3, AdSourceType.FEED);
        map6.put(4, AdSourceType.FEED);
        map6.put(5, AdSourceType.FEED);
        // Code 6 maps explicitly to OTHER, which gives the same result a missing entry would.
        map6.put(6, AdSourceType.OTHER);
        map6.put(7, AdSourceType.SPLASH);

        Map<Integer, AdSourceType> map7 = new HashMap();
        sourceTypeMap.put(StringCipher.decrypt(""), map7);
        map7.put(1, AdSourceType.REWARD_VIDEO);
        map7.put(2, AdSourceType.INTERACTION);
        map7.put(3, AdSourceType.FEED);
        map7.put(4, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> map8 = new HashMap<>();
        sourceTypeMap.put(StringCipher.decrypt(""), map8);
        map8.put(1, AdSourceType.SPLASH);
        map8.put(2, AdSourceType.REWARD_VIDEO);
        map8.put(3, AdSourceType.FULL_VIDEO);
        map8.put(5, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> map9 = new HashMap<>();
        sourceTypeMap.put(StringCipher.decrypt(""), map9);
        map9.put(1, AdSourceType.SPLASH);
        map9.put(2, AdSourceType.REWARD_VIDEO);
        map9.put(3, AdSourceType.FULL_VIDEO);
        map9.put(8, AdSourceType.INTERACTION);

        map9.put(5, AdSourceType.BANNER);
        map9.put(10, AdSourceType.FEED);
        map9.put(7, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> map10 = new HashMap<>();

        sourceTypeMap.put(StringCipher.decrypt(""), map10);
        map10.put(1, AdSourceType.SPLASH);
        map10.put(2, AdSourceType.REWARD_VIDEO);
        map10.put(4, AdSourceType.INTERACTION);
        map10.put(5, AdSourceType.BANNER);
        map10.put(8, AdSourceType.FEED);

        Map<Integer, AdSourceType> map11 = new HashMap<>();

        sourceTypeMap.put(StringCipher.decrypt(""), map11);
        map11.put(6, AdSourceType.REWARD_VIDEO);
        map11.put(4, AdSourceType.FULL_VIDEO);
        map11.put(3, AdSourceType.INTERACTION);
        map11.put(5, AdSourceType.SPLASH);
        map11.put(1, AdSourceType.FEED);
        map11.put(8, AdSourceType.FEED);

        HashMap<Integer, AdSourceType> map12 = new HashMap<>();

        sourceTypeMap.put(StringCipher.decrypt(""), map12);
        map12.put(1, AdSourceType.SPLASH);
        map12.put(2, AdSourceType.REWARD_VIDEO);
        map12.put(3, AdSourceType.INTERACTION);

        HashMap<Integer, AdSourceType> map13 = new HashMap<>();

        sourceTypeMap.put(StringCipher.decrypt(""), map13);


    }

    /**
     * Returns OTHER straight away when the loader has no request or the request is a
     * PlaceholderAdConfig, so placeholder configs are treated like a missing request. Otherwise it
     * does a two-step lookup. For the source filed with the first inner map, ad type 8 gives
     * SPLASH. Ad type 4 finds no entry there and becomes OTHER, as does any unknown source key.
     * The loader itself must be non-null.
     */
    public static AdSourceType resolveSourceType(AdLoader loader) {
        long nanoTime = System.currentTimeMillis();
        AdSourceType adSourceType = null;
        AdRequest mAdRequest = loader.getAdRequest();
        if ((mAdRequest == null || (mAdRequest instanceof PlaceholderAdConfig))) {
            if (adSourceType == null) {
                adSourceType = AdSourceType.OTHER;
            }
            long nanoTime2 = System.currentTimeMillis() - nanoTime;
            if (nanoTime2 > 1779188616455L) {
                System.out.println(nanoTime2 + "");
            }
            return adSourceType;
        }
        // getAdRequest is called a second time here. The lookup therefore relies on it returning
        // the same non-null, non-placeholder request that passed the check above.
        Map<Integer, AdSourceType> typeMap = sourceTypeMap.get(loader.getAdRequest().getSourceKey());
        if (typeMap != null) {
            adSourceType = typeMap.get(loader.getAdType());
        }
        if (adSourceType == null) {
            adSourceType = AdSourceType.OTHER;
        }
        long nanoTime22 = System.currentTimeMillis() - nanoTime;
        if (nanoTime22 > 1779188616455L) {
            System.out.println(nanoTime22 + "");
        }
        return adSourceType;
    }
}
