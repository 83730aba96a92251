package unnamed;

/** An event the SDK's host passes on to the report: its type, name and parameters. */
public class EventParams extends ReportBean {
    public String type;
    public String name;
    public String params;
}
