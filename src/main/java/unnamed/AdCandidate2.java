package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One configured ad of a position: its config item, its rank by price, the slot index it loads in, whether its
 * load was asked for, the channel weights and price it was matched to and, once built, its loader.
 */
public class AdCandidate2 {
    public PositionConfigBean.PositionConfigItem item;
    public PositionConfigBean.PositionConfigItem configItem;
    public int rank;
    public int slot;
    public AdLoader loader;
    public final AtomicBoolean requested = new AtomicBoolean(false);
    public AdChannel.AdChannelItem channelItem;
    public EcpmValue.EcpmInfo ecpmInfo;
}
