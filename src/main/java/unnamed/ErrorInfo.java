package unnamed;

/** A report of a stored ad cache entry that could not be read: its key and raw text, besides the tag and message. */
public class ErrorInfo extends ReportBean {
    public String key;
    public String raw;
}
