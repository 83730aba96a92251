package unnamed;

/** A parameter declaration that a ResultVisitor visits (see DefaultResultVisitor). */
public interface ParameterDescriptor extends VariableDescriptor {
}
