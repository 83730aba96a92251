package unnamed;

/** Tells, for one object seen as one of its classes, the value wanted in it (or null), and which classes to skip. */
public interface Matcher2<T> {
    T match(Object object, Class<?> cls);

    boolean isExcluded(Class<?> cls);
}
