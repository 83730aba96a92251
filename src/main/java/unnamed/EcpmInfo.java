package unnamed;

/** The eCPM a mediated network reported for a loaded ad: the winning network, its slot and the price (cents). */
public class EcpmInfo {
    /** The network that won the mediation. */
    public String sdkName;
    /** The winning network's slot id. */
    public String slotId;
    /** The price, in cents. */
    public double ecpm;

    @Override
    public String toString() {
        return "EcpmInfo{sdkName=" + sdkName + ", slotId=" + slotId + ", ecpm=" + ecpm + "}";
    }
}
