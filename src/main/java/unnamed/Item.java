package unnamed;

import java.util.List;

/** One item of a response, filled by {@link ResponseParser}. */
public class Item {
    public String id;
    public boolean visible;
    public int priority;
    public int level;
    public Stats stats;
    public boolean enabled;
    public String label;
    public boolean flagged;
    public List<String> tags;
    public long updatedAt;

    /** Status of the request that gave this item (200 answered, -1 no network, -2 stopped, 500 failed); AppState. */
    public int code;
    public String tag;
    public boolean success;
    public int category;
    public boolean updateEnabled;
    /** Whether the pay service found this item's payment (AppState). */
    public boolean loaded;
    /** Extra values of the answer, handed to {@link ItemExtras#apply}. */
    public java.util.Map<String, String> extras;
}
