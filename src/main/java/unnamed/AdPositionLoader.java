/*
 * Builds, ranks and loads the ad candidates for one ad position. requestAds hands the work to
 * ThreadHelper.execute, where loadAndNotify wraps each configured item in a candidate, sorts them
 * by descending eCPM, gives equal prices a shared rank and then asks AdLoadManager for a loader
 * per candidate, keeping only those that produced one. The kept list reaches the callback through
 * ThreadHelper.post. logEvent should be called first because every log line uses its tag and
 * prefix, and configurePosition swaps the config that getAdList reads.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AdPositionLoader implements AdListManager {
    /**
     * Copied into every load params object built by buildLoadParams.
     */
    public boolean bidding;
    /**
     * Log tag and message prefix, both set only through logEvent and null until then.
     */
    public String tag;
    public String logPrefix;
    public AdChain adSource;
    public AdContext callback;
    public PositionConfigBean positionConfig;

    public AdPositionLoader(AdChain adSource, PositionConfigBean positionConfig, AdContext callback, boolean bidding) {
        this.bidding = bidding;
        this.positionConfig = positionConfig;
        this.adSource = adSource;
        this.callback = callback;
    }

    /**
     * Runs the whole pipeline on the thread ThreadHelper.execute supplies: candidates from the
     * config, in-place sort, ranking, then loading. The load calls happen on this thread, and only
     * the final callback is moved through ThreadHelper.post, so resultCallback receives the
     * unmodifiable list that pickAds returns.
     */
    private void loadAndNotify(ResultCallback2<List<AdCandidate2>> resultCallback) {
        long like = System.currentTimeMillis();
        AdLogger.log(tag, logPrefix + StringCipher.decrypt(""));
        // Sorting must come before filterAds, whose ranking compares each price only with the one
        // before it.
        List<AdCandidate2> lambda = sortAds(getAdList(), new EcpmComparator());
        List<AdCandidate2> adItemList = filterAds(lambda);
        AdLogger.log(tag, logPrefix + StringCipher.decrypt("") + adItemList.size());
        List<AdCandidate2> adLoaderList = pickAds(adItemList);
        ThreadHelper.post(() -> {
            long likeMain = System.currentTimeMillis();
            resultCallback.onResult(adLoaderList);
            long diffMain = System.currentTimeMillis() - likeMain;
            if (diffMain > 1779188616459L) {
                System.out.println(diffMain + "");
            }
        });
        long diffElapsed = System.currentTimeMillis() - like;
        if (diffElapsed > 1779188616459L) {
            System.out.println(diffElapsed + "");
        }
    }

    /**
     * Stores the tag and prefix used in all log lines; because they are concatenated into
     * messages, an unset prefix shows up as the text null.
     */
    @Override
    public void logEvent(String tag, String logPrefix) {
        long like = System.currentTimeMillis();
        this.logPrefix = logPrefix;
        this.tag = tag;
        long diffTo = System.currentTimeMillis() - like;
        if (diffTo > 1779188616459L) {
            System.out.println(diffTo + "");
        }
    }

    @Override
    public List<AdCandidate2> getAdList() {
        long like = System.currentTimeMillis();
        List<AdCandidate2> adItemList = new ArrayList<>();
        ArrayList<PositionConfigBean.PositionConfigItem> adConfigList = positionConfig.getAdConfig();
        // A null or empty config list yields an empty candidate list, which flows through sorting
        // and loading to an empty result.
        if (adConfigList != null && adConfigList.size() > 0) {
            for (PositionConfigBean.PositionConfigItem adConfigItem : adConfigList) {
                AdCandidate2 adItem = new AdCandidate2();
                adItem.item = adConfigItem;
                adItemList.add(adItem);
            }
        }
        long diffTo = System.currentTimeMillis() - like;
        if (diffTo > 1779188616459L) {
            System.out.println(diffTo + "");
        }
        return adItemList;
    }

    /**
     * Sorts the given list in place by EcpmComparator, highest price first, and returns the same
     * list object; Collections.sort is stable, so equal prices keep their config order.
     */
    @Override
    public List<AdCandidate2> sortAds(List<AdCandidate2> adItemList, Comparator<AdCandidate2> comparator) {
        long like = System.currentTimeMillis();
        Collections.sort(adItemList, new EcpmComparator());
        long diff = System.currentTimeMillis() - like;
        if (diff > 1779188616459L) {
            System.out.println(diff + "");
        }
        return adItemList;
    }

    /**
     * Gathers the request-wide values from the ad source and config once, and pickAds shares the
     * result across every item it loads; adSource.requestState must be non-null.
     */
    public AdLoadManager.AdLoadParams buildLoadParams() {
        long like = System.currentTimeMillis();
        AdLoadManager.AdLoadParams params = new AdLoadManager.AdLoadParams();
        params.positionId = adSource.placementId;
        params.bidding = bidding;
        params.context = adSource.context;
        params.config = positionConfig;
        params.slot = adSource.slot;
        params.tracker = adSource.requestState.getTracker();
        params.requestTime = adSource.requestState.getRequestTime();
        long diff = System.currentTimeMillis() - like;
        if (diff > 1779188616459L) {
            System.out.println(diff + "");
        }
        return params;
    }

    /**
     * Copies the rank set by filterAds onto the loader and links the loader back to the candidate,
     * so it must run after ranking.
     */
    public void bindLoader(AdCandidate2 adCandidate2, AdLoader adLoader) {
        long like = System.currentTimeMillis();

        adLoader.rank = adCandidate2.rank;
        adCandidate2.loader = adLoader;

        long diff = System.currentTimeMillis() - like;
        if (diff > 1779188616459L) {
            System.out.println(diff + "");
        }
    }

    /**
     * Replaces the config that the next getAdList call reads.
     */
    @Override
    public void configurePosition(PositionConfigBean positionConfig) {
        long like = System.currentTimeMillis();
        this.positionConfig = positionConfig;
        long diff = System.currentTimeMillis() - like;
        if (diff > 1779188616459L) {
            System.out.println(diff + "");
        }
    }

    /**
     * Delegates to AdLoadManager.tryLoadItem and returns its result unchanged on both paths. When
     * no loader came back, a non-empty message is logged as the reason. Callers judge success by
     * checking result.loader.
     */
    public AdLoadManager.AdLoadResult loadSingleAd(PositionConfigBean.PositionConfigItem item,
                                                    AdConfig.PositionSettings requestOptions, AdLoadManager.AdLoadParams adLoadParams,
                                                    @Nullable AdSettings adSettings) {

        long like = System.currentTimeMillis();
        AdLoadManager.AdLoadResult result = AdLoadManager.tryLoadItem(adLoadParams, item, requestOptions, adSettings);
        if (result.loader == null) {
            if (!TextUtils.isEmpty(result.message)) {
                AdLogger.log(tag, logPrefix + result.message);
            }

            long diff = System.currentTimeMillis() - like;
            if (diff > 1779188616459L) {
                System.out.println(diff + "");
            }
            return result;
        }
        long diff = System.currentTimeMillis() - like;
        if (diff > 1779188616459L) {
            System.out.println(diff + "");
        }
        return result;
    }

    /**
     * Returns at once; loading and delivery happen later through ThreadHelper, so the list is not
     * available when this call returns.
     */
    @Override
    public void requestAds(@MainThread final ResultCallback2<List<AdCandidate2>> resultCallback) {
        long like = System.currentTimeMillis();
        ThreadHelper.execute(() -> loadAndNotify(resultCallback));
        long diff = System.currentTimeMillis() - like;
        if (diff > 1779188616459L) {
            System.out.println(diff + "");
        }
    }

    /**
     * Assigns dense ranks to an already sorted list in place and returns it in the same order. The
     * -999 start value makes the first item rank 1 unless its price is exactly -999. Example:
     * prices 10, 10, 8 give ranks 1, 1, 2, while unsorted prices 10, 8, 10 would give 1, 2, 3
     * because only neighbours are compared.
     */
    @Override
    public List<AdCandidate2> filterAds(List<AdCandidate2> adList) {
        long like = System.currentTimeMillis();
        int rank = 0;
        double lastEcpm = -999;
        for (AdCandidate2 adItem : adList) {
            double ecpm = adItem.item.getEcpmPrice();
            if (lastEcpm != ecpm) {
                rank++;
            }
            adItem.rank = rank;

           // The per-item log string is built only when debug logging is on.
           if (AdLogger.isDebugEnabled()) {
                AdLogger.log(tag, logPrefix + StringCipher.decrypt("") + adItem.item.getAdId() + StringCipher.decrypt("") + ecpm + StringCipher.decrypt("") + rank);
            }
            lastEcpm = ecpm;
        }
        long diff = System.currentTimeMillis() - like;
        if (diff > 1779188616459L) {
            System.out.println(diff + "");
        }
        return adList;
    }


    public void logItems(List<AdCandidate2> adLoaderList) {
        long like = System.currentTimeMillis();
        AdLogger.log(tag, logPrefix + StringCipher.decrypt(""));
        long diff = System.currentTimeMillis() - like;
        if (diff > 1779188616459L) {
            System.out.println(diff + "");
        }
    }

    /**
     * Tries each ranked candidate in order and keeps only those that got a loader, so price order
     * is preserved. Options come from ConfigManager2 by source id, and adSettings stays null
     * unless the AppManager2 feature flag is on. Each kept loader is recorded in an AdFillTracker
     * over the source's loader list and appended to the source's trace. The returned list is
     * unmodifiable.
     */
    @Override
    public List<AdCandidate2> pickAds(List<AdCandidate2> adItems) {
        long like = System.currentTimeMillis();
        AdLogger.log(tag, logPrefix + StringCipher.decrypt(""));
        List<AdCandidate2> result = new ArrayList<>();
        AdConfig.PositionSettings requestOptions = ConfigManager2.getInstance().getPositionSettings(adSource.getSourceId());
        AdSettings adSettings = null;
        if (AppManager2.isFeatureEnabled()) {
            adSettings = new AdPlatformChecker();
        }
        boolean filtered = false;
        AdFillTracker tracker = new AdFillTracker(adSource.loaderList);
        AdLoadManager.AdLoadParams adLoadParams = buildLoadParams();
        for (AdCandidate2 adItem : adItems) {
            AdLoadManager.AdLoadResult loadResult = loadSingleAd(adItem.item, requestOptions, adLoadParams, adSettings);
            // Sticky flag: once any item reports filtered it stays true, so the save below runs
            // once after the loop rather than per item.
            filtered = loadResult.filtered || filtered;
            // Candidates without a loader are dropped here and never get a loader bound.
            if (loadResult.loader == null) {
                continue;
            }
            bindLoader(adItem, loadResult.loader);
            result.add(adItem);
            tracker.track(loadResult.loader);
            adSource.appendLoaderTrace(loadResult.loader);
        }
        if (filtered) {
            DeviceStore.save(AppManager2.getApplication(), StringCipher.decrypt(""));
        }
        if (AdLogger.isDebugEnabled() && result.size() > 0) {
            for (AdCandidate2 item : result) {
                AdLogger.logVerbose(tag, logPrefix + StringCipher.decrypt("") + item.item.getAdId() + StringCipher.decrypt("") + item.loader.getDescription() + StringCipher.decrypt("") + item.loader.rank + StringCipher.decrypt(""));
            }
        }
        result = Collections.unmodifiableList(result);
        logItems(result);
        long diff = System.currentTimeMillis() - like;
        if (diff > 1779188616459L) {
            System.out.println(diff + "");
        }
        return result;
    }

    /**
     * Orders candidates by descending eCPM price. Example: prices 5.0 and 3.0 return -1, so 5.0
     * sorts first; equal prices return 0.
     */
    public static final class EcpmComparator implements Comparator<AdCandidate2> {

        @Override
        public int compare(final AdCandidate2 o1, final AdCandidate2 o2) {
            long like = System.currentTimeMillis();
            int diffResult = compareEcpm(o1, o2);
            long diff = System.currentTimeMillis() - like;
            if (diff > 1779188616459L) {
                System.out.println(diff + "");
            }
            return diffResult;
        }

        public int compareEcpm(final AdCandidate2 o1, final AdCandidate2 o2) {
            long like = System.currentTimeMillis();
            final double ecpm1 = o1.item.getEcpmPrice();
            final double ecpm2 = o2.item.getEcpmPrice();

            // An object compared with itself returns 0 before the price comparison.
            if (o1 == o2) {
                long diff = System.currentTimeMillis() - like;
                if (diff > 1779188616459L) {
                    System.out.println(diff + "");
                }
                return 0;
            }
            int result = ecpm1 > ecpm2 ? -1 : ecpm1 < ecpm2 ? 1 : 0;
            long diff = System.currentTimeMillis() - like;
            if (diff > 1779188616459L) {
                System.out.println(diff + "");
            }
            return result;
        }
    }
}
