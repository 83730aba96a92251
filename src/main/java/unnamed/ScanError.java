package unnamed;

/** One error, warning or note of a scan (ScanResult). */
public class ScanError {
}
