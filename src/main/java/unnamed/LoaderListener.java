package unnamed;

/** What a preloaded loader had when its controller was cloned: eCPM, value, channel, config and session. */
public class LoaderListener {
    private double ecpm;
    private Object value;
    private Object channel;
    private Object configId;
    private Object sessionId;

    public double getEcpm() {
        return ecpm;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getChannel() {
        return channel;
    }

    public void setChannel(Object channel) {
        this.channel = channel;
    }

    public Object getConfigId() {
        return configId;
    }

    public void setConfigId(Object configId) {
        this.configId = configId;
    }

    public Object getSessionId() {
        return sessionId;
    }

    public void setSessionId(Object sessionId) {
        this.sessionId = sessionId;
    }
}
