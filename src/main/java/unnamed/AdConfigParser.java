package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.pb.AdPresetStrategyProto;

/** Turns a preset strategy's ad config message into the position config the ad code uses. */
public final class AdConfigParser {

    private AdConfigParser() {
    }

    public static PositionConfigBean toPositionConfig(AdPresetStrategyProto.AdConfig config) {
        if (config == null) {
            return null;
        }
        PositionConfigBean bean = new PositionConfigBean();
        bean.setVAdPosId(config.getVAdPosId());
        bean.setAdPosName(config.getAdPosName());
        bean.setStgId(config.getStgId());
        return bean;
    }
}
