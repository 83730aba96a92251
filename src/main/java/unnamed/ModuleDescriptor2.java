package unnamed;

/** A kind of declaration that a ResultVisitor visits (see DefaultResultVisitor). */
public interface ModuleDescriptor2 extends DeclarationDescriptor {
}
