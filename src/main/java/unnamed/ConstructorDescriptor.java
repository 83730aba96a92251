package unnamed;

/** A kind of function declaration that a ResultVisitor visits (see DefaultResultVisitor). */
public interface ConstructorDescriptor extends FunctionDescriptor {
}
