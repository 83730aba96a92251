package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/** The settings a ContextProvider hands out. */
public interface AdSettings {
    /** Whether an ad source of a position may be loaded. */
    boolean isItemEnabled(PositionConfigBean.PositionConfigItem item);
}
