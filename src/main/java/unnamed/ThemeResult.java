package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/** A look-up of a preset position config: whether a preset was found, and its config. */
public class ThemeResult {
    public final boolean hit;
    private final PositionConfigBean bean;

    public ThemeResult(PositionConfigBean bean) {
        this.bean = bean;
        this.hit = bean != null;
    }

    public PositionConfigBean getBean() {
        return bean;
    }
}
