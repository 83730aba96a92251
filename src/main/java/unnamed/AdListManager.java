/*
 * Declares the operations an ad list source offers: event logging, fetching, sorting, filtering
 * and picking candidate lists, position setup, and asynchronous ad requests answered through a
 * callback.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.Comparator;
import java.util.List;

public interface AdListManager {
    void logEvent(String eventName, String params);
    List<AdCandidate2> getAdList();
    List<AdCandidate2> sortAds(List<AdCandidate2> ads, Comparator<AdCandidate2> comparator);
    void configurePosition(PositionConfigBean config);
    void requestAds(ResultCallback2<List<AdCandidate2>> callback);
    List<AdCandidate2> filterAds(List<AdCandidate2> ads);
    List<AdCandidate2> pickAds(List<AdCandidate2> ads);
}
