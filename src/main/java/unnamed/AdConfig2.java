package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * The ad SDK's common ad strategy, parsed from the server's JSON and kept by {@link AdPositionCache}: whether ads are
 * on, the user's tags, the pools each position type may not request, price floors, preload switches and the request
 * options of the ad sources.
 */
public class AdConfig2 {
    /** 1 when the ad SDK is enabled. */
    public int status;
    /** How many loader slots one request round covers. */
    public int rangeSize;
    /** How many minutes an idle cached loader stays valid (when dynamic cache time is on). */
    public int cachedId;
    public List<String> tags;
    public List<AdRequestOptions> requestOptions;
    public FilterConfig blockedAdPosIds;
    public AdConfigGroup configGroup;
    /** Per position type, the ad pools it may not request. */
    public List<PoolPositionItem> poolPositions;
    /** The same list as {@link #poolPositions}, under the name the bottom pool reads. */
    @JSONField(serialize = false, deserialize = false)
    public List<PoolPositionItem> poolItems;

    public void setPoolPositions(List<PoolPositionItem> poolPositions) {
        this.poolPositions = poolPositions;
        this.poolItems = poolPositions;
    }

    /** One position type and the ad pools it may not request. */
    public static class PoolPositionItem {
        public int adPositionType;
        public List<String> adPoolIds;
        /** The same values as {@link #adPositionType} and {@link #adPoolIds}, under the bottom pool's names. */
        @JSONField(serialize = false, deserialize = false)
        public int positionType;
        @JSONField(serialize = false, deserialize = false)
        public List<String> ids;

        public void setAdPositionType(int adPositionType) {
            this.adPositionType = adPositionType;
            this.positionType = adPositionType;
        }

        public void setAdPoolIds(List<String> adPoolIds) {
            this.adPoolIds = adPoolIds;
            this.ids = adPoolIds;
        }
    }

    /** The lowest price accepted from one ad source. */
    public static class PriceTier {
        public int sourceId;
        public double minPrice;
    }

    /** The price floors of the cached loaders. */
    public static class FilterConfig {
        public List<PriceTier> priceTiers;
        /** Minutes a cached loader counts as fresh for the preload report. */
        public int expiryMinutes;
    }

    /** Below this eCPM a loaded ad does not count. */
    public static class ThresholdConfig {
        public double minEcpm;
    }

    /** The preload switches of the positions. */
    public static class AdConfigGroup {
        public List<AdConfigItem> items;
    }

    /** Preload switch of one position for the listed ad types. */
    public static class AdConfigItem {
        public String posId;
        public List<Integer> adTypes;
        public boolean enabled;
    }

    /** How the loaders of one ad source are requested. */
    public static class AdRequestOptions {
        public int sourceId;
        public int paramType;
        public int timeout;
    }
}
