/*
 * Holds five values with plain getters and setters and no checks; the doubles start at 0 and the
 * strings at null until set.
 */
package unnamed;

/** What a preloaded loader had when its controller was cloned: eCPM, value, channel, config and session. */
public class LoaderListener {
    private double ecpm;
    private double value;
    private String channel;
    private String configId;
    private String sessionId;

    public double getEcpm() {
        return ecpm;
    }

    /**
     * Any double is stored as given, with no range check.
     */
    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
