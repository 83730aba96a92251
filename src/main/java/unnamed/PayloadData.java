package unnamed;

/** The payload an IndexedPayload carries. */
public class PayloadData {
}
