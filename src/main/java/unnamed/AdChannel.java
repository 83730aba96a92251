package unnamed;

import android.text.TextUtils;

/**
 * The weight (click-through rate) an ad chain gives one ad channel, and the price a configured ad gets from it.
 */
public class AdChannel {

    /** The price of an ad with the given ecpm on the channel: the ecpm weighted by the channel's rate. */
    public static EcpmValue.EcpmInfo create(double ecpm, AdChannelItem item) {
        if (item == null) {
            return null;
        }
        double weight = item.weight >= 0 ? item.weight : item.maxValue;
        return new EcpmValue.EcpmInfo(ecpm * weight, item.name, item.adTag);
    }

    /** A channel's weights for the ad of a position; null when no channel is named. */
    public static AdChannelItem createItem(int maxSize, String adTag, int sourceId, double weight, String channel) {
        if (TextUtils.isEmpty(channel)) {
            return null;
        }
        AdChannelItem item = new AdChannelItem();
        item.maxSize = maxSize;
        item.adTag = adTag;
        item.sourceId = sourceId;
        item.weight = weight;
        item.name = channel;
        return item;
    }

    public static class AdChannelItem {
        public String name;
        public String adTag;
        public int maxSize;
        public int sourceId;
        public double weight = -1;
        /** Ads priced below this are left out (0: no threshold). */
        public double threshold;
        public double maxValue;
        public double avgValue;
        public String maxChannel;
        public String fallbackChannel;

        /** The weights of a channel with no rate of its own: the highest rate, the average and its channel. */
        public static AdChannelItem createDefault(String adTag, double maxValue, double avgValue, String maxChannel) {
            AdChannelItem item = new AdChannelItem();
            item.adTag = adTag;
            item.name = maxChannel;
            item.maxValue = maxValue;
            item.avgValue = avgValue;
            item.maxChannel = maxChannel;
            item.fallbackChannel = maxChannel;
            return item;
        }

        public String toLogString() {
            return name + " " + weight + " " + maxValue + " " + avgValue + " " + maxChannel + " " + fallbackChannel
                    + " " + threshold;
        }
    }
}
