package unnamed;

/** Base of SubstitutableValue. */
public interface Describable {
}
