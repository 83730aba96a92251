package unnamed;

import com.yao.guang.adcore.ad.data.BottomAdPoolConfig;

/** What a bottom-pool load is for: the pool config its loaded ads belong to. */
public class DataCallback {
    public final BottomAdPoolConfig.BottomAdPoolConfigItem item;

    public DataCallback(BottomAdPoolConfig.BottomAdPoolConfigItem item) {
        this.item = item;
    }
}
