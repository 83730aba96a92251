package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

/** What reading the preset ad strategy file gave: its entries, whether the file was read and parsed. */
public class StrategyResult {
    public List<PresetEntry> entries;
    public boolean fileLoaded;
    public boolean parsed;

    /** One preset: the positions it is for, their type and their config. */
    public static class PresetEntry {
        public PositionConfigBean positionConfig;
        public List<String> positionIds;
        public int positionType;
    }
}
