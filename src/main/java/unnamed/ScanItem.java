package unnamed;

/** One item found by a scan (ScanResult.items). */
public class ScanItem {
}
