package unnamed;

import java.util.Comparator;

/** Orders cached loader items by price, the highest first (as {@link AdCandidate} orders loaders). */
public class AdItemComparator implements Comparator<AdLoaderItem> {
    @Override
    public int compare(AdLoaderItem a, AdLoaderItem b) {
        return new AdCandidate(a.loader).compareTo(new AdCandidate(b.loader));
    }
}
