package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad SDK's total ad cache ("wa" cache): the synced strategy items and the items still waiting for their ads.
 * Kept by {@link SyncCacheStore}, one stored entry per item.
 */
public class EcpmValue {
    private List<SyncItem> items;
    private List<SyncItem> cachedItems;

    public List<SyncItem> getItems() {
        return items;
    }

    public void setItems(List<SyncItem> items) {
        this.items = items;
    }

    public List<SyncItem> getCachedItems() {
        return cachedItems;
    }

    public void setCachedItems(List<SyncItem> cachedItems) {
        this.cachedItems = cachedItems;
    }

    /** The synced items: the same list as {@link #getItems()}. */
    @JSONField(serialize = false)
    public List<SyncItem> getSyncItems() {
        return items;
    }

    /** The items still waiting for their ads: the same list as {@link #getCachedItems()}. */
    @JSONField(serialize = false)
    public List<SyncItem> getPendingItems() {
        return cachedItems;
    }

    /** One strategy of the cache: its key, its file name, where it came from and its ads. */
    public static class SyncItem {
        private String key;
        private String name;
        private String source;
        private ArrayList<AdItem> items;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public ArrayList<AdItem> getItems() {
            return items;
        }

        public void setItems(ArrayList<AdItem> items) {
            this.items = items;
        }

        /** The item's ads, as the counter updates read them: the same list as {@link #getItems()}. */
        @JSONField(serialize = false, deserialize = false)
        public ArrayList<AdItem> getValues() {
            return items != null ? items : new ArrayList<>();
        }

        @JSONField(serialize = false, deserialize = false)
        public void setValues(ArrayList<AdItem> values) {
            this.items = values;
        }
    }

    /** One ad of a strategy (kept and handed on as a whole). */
    public static class AdItem {
    }

    /** The eCPM of one config item as an ad channel values it: the price, the platform and where it came from. */
    public static class EcpmInfo {
        private double ecpm;
        private String platform;
        private String source;

        public EcpmInfo() {
        }

        public EcpmInfo(double ecpm, String platform, String source) {
            this.ecpm = ecpm;
            this.platform = platform;
            this.source = source;
        }

        public double getEcpm() {
            return ecpm;
        }

        public String getPlatform() {
            return platform;
        }

        public String getSource() {
            return source;
        }
    }
}
