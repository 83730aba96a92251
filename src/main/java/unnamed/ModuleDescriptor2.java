package unnamed;

/** A kind of declaration that a ResultVisitor visits (see DefaultResultVisitor); a module, with its built-in types (DoubleConstant). */
public interface ModuleDescriptor2 extends DeclarationDescriptor, ModuleDescriptor {
}
