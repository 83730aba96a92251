package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.Comparator;
import java.util.List;

public interface AdListManager {
    void logEvent(String eventName, String params);
    List<AdCandidate> getAdList();
    List<AdCandidate> sortAds(List<AdCandidate> ads, Comparator<AdCandidate> comparator);
    void configurePosition(PositionConfigBean config);
    void requestAds(ResultCallback<List<AdCandidate>> callback);
    List<AdCandidate> filterAds(List<AdCandidate> ads);
    List<AdCandidate> pickAds(List<AdCandidate> ads);
}
