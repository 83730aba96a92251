package unnamed;

/** A declaration that a ResultVisitor visits. */
public interface DeclarationDescriptor {
}
