package unnamed;

/** Base of ValueHolder. */
public interface BaseHolder {
}
