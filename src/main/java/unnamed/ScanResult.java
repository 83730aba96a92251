/*
 * Holds a scan outcome: a code and subcode plus read-only lists of items, errors, warnings and
 * notes.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public class ScanResult {
    public static final int NONE = -1;
    public final int code;
    public final int subCode;
    public final List<ScanItem> items;
    public final List<ScanError> errors;
    public final List<ScanError> warnings;
    public final List<ScanError> notes;

    public ScanResult(int code,
                      int subCode,
                      List<ScanItem> items,
                      List<ScanError> errors,
                      List<ScanError> warnings,
                      List<ScanError> notes) {
        this.code = code;
        this.subCode = subCode;
        // Wrapped as unmodifiable views, not copies, so later changes to the passed lists still
        // show; a null list throws NullPointerException.
        this.items = Collections.unmodifiableList(items);
        this.errors = Collections.unmodifiableList(errors);
        this.warnings = Collections.unmodifiableList(warnings);
        this.notes = Collections.unmodifiableList(notes);
    }
}
