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
}
