package unnamed;

/** A kind of declaration that a ResultVisitor visits (see DefaultResultVisitor). */
public interface PackageDescriptor extends DeclarationDescriptor {
}
