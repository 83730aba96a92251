package unnamed;

/** Finds, from an object, the value a {@link Matcher2} accepts (ObjectFieldSearcher walks the object's fields). */
public interface Resolver<T> {
    T resolve(Object object, Matcher2<T> matcher);
}
