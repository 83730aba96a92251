/*
 * Builds the candidate list for one ad position. Each config item's platform is resolved to a
 * channel through the host loader's cacheMap and paired with ECPM info. An item is dropped when
 * its price is below the channel's positive threshold. The surviving AdCandidate2 objects later
 * reach bindLoader, which passes their channel and ECPM info to the AdLoader after the base
 * binding. Most other overrides only delegate to AdPositionLoader and wrap the call in a timing
 * check. host is set in the constructor and read by lookupPlatform, so it is in place before any
 * candidates are built.
 */
package unnamed;

import androidx.annotation.MainThread;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 按配置的 ECPM 与渠道阈值筛选候选广告的广告位加载器
 */
public class EcpmPositionStrategy extends AdPositionLoader {

    public EcpmPositionStrategy(AdChainLoader adChainLoader, PositionConfigBean positionConfig, AdContext context, boolean isLast) {
        super(adChainLoader, positionConfig, context, isLast);
        // Keeps the chain loader in host because lookupPlatform reads its cacheMap; within this
        // class the loader is reached only through this field.
        this.host = adChainLoader;
    }

    @Override
    public void logEvent(String eventType, String adId) {
        long timeStart = System.currentTimeMillis();
        super.logEvent(eventType, adId);

        long elapsed = System.currentTimeMillis() - timeStart;
        // Prints the elapsed milliseconds only when they exceed this fixed limit; the same check
        // ends each timed method below.
        if (elapsed > 1779188616456L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 收集该广告位配置中能找到渠道的候选广告，并附带 ECPM 信息
     */
    @Override
    public List<AdCandidate2> getAdList() {
        long timeStart = System.currentTimeMillis();
        List<AdCandidate2> aquariumList = new ArrayList<>();
        // A null or empty config list yields an empty, non-null result.
        ArrayList<PositionConfigBean.PositionConfigItem> items = positionConfig.getAdConfig();

        if (items != null && items.size() > 0) {
            for (PositionConfigBean.PositionConfigItem item : items) {
                double ecpmPrice = item.getEcpmPrice();
                // Unknown platform names fall back to a fixed key inside lookupPlatform, so null
                // here means neither key maps to a channel.
                AdChannel.AdChannelItem adChannelItem = lookupPlatform(item.getAdPlatform());
                EcpmValue.EcpmInfo ecpmInfo = null;
                if (adChannelItem != null) {
                    // ECPM info is built only for a resolved channel; create may still return
                    // null, and the else branch below logs that case.
                    ecpmInfo = AdChannel.create(ecpmPrice, adChannelItem);
                }

                // A threshold of zero or below turns filtering off. Only strictly lower prices are
                // removed: with threshold 5.0, an item priced 3.2 is dropped and one priced 5.0 is
                // kept.
                if (ecpmInfo != null) {
                    // 过滤ECPM小于阀值的广告
                    if (adChannelItem.threshold > 0 && ecpmPrice < adChannelItem.threshold) {
                        AdLogger.warn(tag, logPrefix + StringCipher.decrypt("") + item.getAdId() + StringCipher.decrypt("") + adChannelItem.name + StringCipher.decrypt("") + ecpmPrice + StringCipher.decrypt("") + adChannelItem.threshold + StringCipher.decrypt("")
                        );
                    } else {
                        // Bundles the channel, config item and ECPM info so that bindLoader can
                        // later hand the channel and ECPM info to the loader.
                        AdCandidate2 candidate = new AdCandidate2();
                        candidate.channelItem = adChannelItem;
                        candidate.configItem = item;
                        candidate.ecpmInfo = ecpmInfo;
                        aquariumList.add(candidate);

                        if (AdLogger.isEnabled()) {
                            AdLogger.info(tag, logPrefix + StringCipher.decrypt("") + item.getAdId() + StringCipher.decrypt("") + item.getAdPlatform() + StringCipher.decrypt(
                                    "") + ecpmPrice + StringCipher.decrypt("") + adChannelItem.name + StringCipher.decrypt("") +
                                    ecpmInfo.getPlatform() + StringCipher.decrypt("") + ecpmInfo.getSource() + StringCipher.decrypt(""));
                        }
                    }
                } else {
                    // Tells an unresolved platform apart from a resolved channel whose ECPM info
                    // could not be created; both cases skip the item and only log it.
                    if (adChannelItem == null) {
                        if (AdLogger.isEnabled()) {
                            AdLogger.warn(tag, logPrefix + StringCipher.decrypt("") + item.getAdId() + StringCipher.decrypt("") + item.getAdPlatform() + StringCipher.decrypt("") + ecpmPrice + StringCipher.decrypt(""
                            ) + item.getAdPlatform() + StringCipher.decrypt(""));
                        }
                    } else if (AdLogger.isEnabled()) {
                        AdLogger.warn(
                                tag, logPrefix + StringCipher.decrypt("") + item.getAdId() + StringCipher.decrypt("") + item.getAdPlatform() + StringCipher.decrypt("") + ecpmPrice + StringCipher.decrypt("") + adChannelItem.name + StringCipher.decrypt(""));
                    }
                }
            }
        }

        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1779188616455L) {
            System.out.println(elapsed + "");
        }
        // The list keeps the config order; this method does no sorting.
        return aquariumList;
    }

    @Override
    public List<AdCandidate2> sortAds(List<AdCandidate2> ads, Comparator<AdCandidate2> comparator) {
        long timeStart = System.currentTimeMillis();
        final List<AdCandidate2> result = super.sortAds(ads, comparator);

        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1779188616455L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 在基类绑定的基础上，把渠道信息和 ECPM 信息交给 loader
     */
    @Override
    public void bindLoader(AdCandidate2 candidate, AdLoader loader) {
        long timeStart = System.currentTimeMillis();
        super.bindLoader(candidate, loader);
        // Runs after the base binding, so the loader gets the candidate's channel and ECPM info on
        // top of whatever the base sets.
        loader.attach(candidate.channelItem, candidate.ecpmInfo);

        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1779188616455L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void configurePosition(PositionConfigBean positionConfig) {
        long timeStart = System.currentTimeMillis();
        super.configurePosition(positionConfig);

        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1779188616456L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void requestAds(@MainThread ResultCallback2<List<AdCandidate2>> resultCallback) {
        long timeStart = System.currentTimeMillis();
        super.requestAds(resultCallback);

        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1779188616455L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public List<AdCandidate2> filterAds(List<AdCandidate2> ads) {
        long timeStart = System.currentTimeMillis();
        final List<AdCandidate2> result = super.filterAds(ads);

        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1779188616455L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public  AdChannel.AdChannelItem lookupPlatform(String platform) {
        long timeStart = System.currentTimeMillis();
        // Uses the platform as the key only when cacheMap contains it, otherwise a fixed fallback
        // key.
        String platformKey = host.cacheMap.containsKey(platform) ? platform : StringCipher.decrypt("");

        final AdChannel.AdChannelItem result = host.cacheMap.get(platformKey);


        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1779188616455L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public void logItems(List<AdCandidate2> ads) {
        long timeStart = System.currentTimeMillis();
        super.logItems(ads);
        // Adds the number of logged candidates to the ad source's count metric; a list of 3 adds
        // 3.
        adSource.getMetrics().increment(adSource.COUNT_KEY, ads.size());

        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1779188616455L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public List<AdCandidate2> pickAds(List<AdCandidate2> ads) {
        long timeStart = System.currentTimeMillis();
        final List<AdCandidate2> result = super.pickAds(ads);

        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1779188616455L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Chain loader set by the constructor; lookupPlatform reads its cacheMap, which maps platform
     * names to channels.
     */
    public AdChainLoader host;

}
