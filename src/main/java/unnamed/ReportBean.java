package unnamed;

/** One event the ad SDK reports: what it is about and its message. */
public class ReportBean {
    public String tag;
    public String message;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
