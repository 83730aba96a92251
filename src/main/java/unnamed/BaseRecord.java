package unnamed;

/**
 * Base of the config records (AdPositionConfig). Subclasses extend it and fold its equals and
 * hashCode into their own; it adds no state of its own.
 */
public abstract class BaseRecord {
}
