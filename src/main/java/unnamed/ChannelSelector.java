package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;

/** Gives each loader the channel of its ad network (one channel a network). */
public class ChannelSelector {
    private final Map<String, Channel> channels = new HashMap<>();

    public synchronized Channel select(AdLoader loader) {
        String name = String.valueOf(loader.getAdSourceType());
        Channel channel = channels.get(name);
        if (channel == null) {
            channel = new Channel(name);
            channels.put(name, channel);
        }
        return channel;
    }
}
