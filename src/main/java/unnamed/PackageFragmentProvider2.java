package unnamed;

/**
 * What AnnotationsHolder.getAnnotations() returns: the package fragments of a module, looked up by package name
 * (FilteredPackageFragmentProvider); the members are declared in Kotlin ({@link PackageFragments}) so that Kotlin
 * sees a read-only Iterable.
 */
public interface PackageFragmentProvider2 extends PackageFragments {
}
