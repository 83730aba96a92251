/*
 * Declares a nullable ad-data lookup keyed by a d05 value.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdDataSource {

    @Nullable
    List<AdData2> queryAds(@NotNull d05 classId);

}
