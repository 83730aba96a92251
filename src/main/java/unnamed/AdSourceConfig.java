package unnamed;

/** The ad network (source) a loader asks for ads. */
public abstract class AdSourceConfig {

    private int timeout;
    private String positionType;

    /** How long a load from this source may take (milliseconds; none when 0 or less). */
    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /** The network that filled the position's last load (as its reports name it). */
    public String getPositionType() {
        return positionType;
    }

    public void setPositionType(String positionType) {
        this.positionType = positionType;
    }
}
