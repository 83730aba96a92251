package unnamed;

/**
 * The ad source a loader loads from, as the chain, the schedulers and the reports describe it: its type (the ad
 * network), its id (the network's code id), its name and its level (the loader's priority).
 */
public class AdSource {
    private final String type;
    private final String id;
    private final String name;
    private final int level;

    public AdSource(String type, String id, String name, int level) {
        this.type = type;
        this.id = id;
        this.name = name;
        this.level = level;
    }

    /** The ad network. */
    public String getType() {
        return type;
    }

    public String getSourceType() {
        return type;
    }

    public String getAdSourceType() {
        return type;
    }

    /** The ad network, as the platform reports name it. */
    public String getPlatformName() {
        return type;
    }

    /** The ad network, as the channel weights key it. */
    public String getChannel() {
        return type;
    }

    /** The network's code id. */
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSourceName() {
        return name;
    }

    public String getAdSourceName() {
        return name;
    }

    public int getLevel() {
        return level;
    }
}
