// Stand-in for the ad SDK's com.yao.guang.adcore.ad.data.pb.AdAutoStrategyProto (protobuf classes of the downloaded
// auto ad strategy files; the SDK is not served by any registry): only the members the app's code uses. The stand-in
// does not know the SDK's wire format, so parsing fails and callers treat the file as unusable.
package com.yao.guang.adcore.ad.data.pb;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

public final class AdAutoStrategyProto {

    private AdAutoStrategyProto() {
    }

    /** One auto strategy file: its tables. */
    public static final class AdAutoStrategy {
        private final List<AdAutoStrategyTable> tables;

        private AdAutoStrategy(List<AdAutoStrategyTable> tables) {
            this.tables = tables;
        }

        public static AdAutoStrategy parseFrom(InputStream input) throws IOException {
            throw new IOException("auto strategy format not known to the stand-in");
        }

        public List<AdAutoStrategyTable> getAdAutoStrategyTablesList() {
            return tables != null ? tables : Collections.emptyList();
        }
    }

    /** One table of an auto strategy. */
    public static final class AdAutoStrategyTable {
    }
}
