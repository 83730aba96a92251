package unnamed;

/** The request an ad chain is built from, with the name of the ad source it loads for. */
public class AdContext extends AdLoadRequest {
    private String name;

    /** The position id of the slot. */
    public String getSlotId() {
        return getSlot() != null ? getSlot().getPositionId() : null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSourceName() {
        return name;
    }
}
