package unnamed;

public abstract class AdWrapper<T> {
    protected AdWrapper(T ad, AdListener3 listener) {
    }
}
