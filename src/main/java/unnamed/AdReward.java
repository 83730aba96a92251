package unnamed;

/** The reward of a rewarded ad: its name and amount. */
public class AdReward {
    private final String name;
    private final int amount;

    public AdReward(String name, int amount) {
        this.name = name;
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public int getAmount() {
        return amount;
    }

    /** A reward the network did not name (no name, amount 0). */
    public AdReward() {
        this(null, 0);
    }
}
