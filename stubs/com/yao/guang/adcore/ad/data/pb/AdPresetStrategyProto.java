// Stand-in for the ad SDK's com.yao.guang.adcore.ad.data.pb.AdPresetStrategyProto (protobuf classes of the preset
// ad strategy file; the SDK is not served by any registry): only the members the app's code uses. The stand-in
// does not know the SDK's wire format, so parsing fails and callers fall back to "no preset".
package com.yao.guang.adcore.ad.data.pb;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class AdPresetStrategyProto {

    private AdPresetStrategyProto() {
    }

    /** The preset strategies of the file. */
    public static final class PresetStrategyData {
        private final List<PersetStrategy> data;

        private PresetStrategyData(List<PersetStrategy> data) {
            this.data = data;
        }

        public static PresetStrategyData parseFrom(byte[] data) throws IOException {
            throw new IOException("preset strategy format not known to the stand-in");
        }

        public int getDataCount() {
            return data.size();
        }

        public PersetStrategy getData(int index) {
            return data.get(index);
        }
    }

    /** One preset strategy: the positions it is for and their ad config. */
    public static final class PersetStrategy {
        private AdConfig adConfig;
        private List<String> adPositionIdList = Collections.emptyList();
        private int adPositionType;
        private String adPositionTypeName = "";

        public AdConfig getAdConfig() {
            return adConfig;
        }

        public List<String> getAdPositionIdListList_2() {
            return adPositionIdList;
        }

        public int getAdPositionType() {
            return adPositionType;
        }

        public String getAdPositionTypeName() {
            return adPositionTypeName;
        }
    }

    /** The ad config of a preset position. */
    public static final class AdConfig {
        private String vAdPosId = "";
        private String adPosName = "";
        private String stgId = "";

        public String getVAdPosId() {
            return vAdPosId;
        }

        public String getAdPosName() {
            return adPosName;
        }

        public String getStgId() {
            return stgId;
        }
    }
}
