package unnamed;

/** What AnnotationsHolder.getAnnotations() returns. */
public interface PackageFragmentProvider2 {
}
