/*
 * Gives a default for every declaration kind of ResultVisitor by sending each one to a broader
 * handler. Constructors, getters and setters go to visitFunction, and properties and parameters go
 * to visitVariable. Both of those, and all other kinds, end in visitDefault, which returns null. A
 * subclass can override visitDefault to catch everything, or override one middle level to catch a
 * whole group. For example, visitGetter calls visitFunction, which calls visitDefault and returns
 * null unless something on that path is overridden.
 */
package unnamed;

public class DefaultResultVisitor<R, D> implements ResultVisitor<R, D> {
    @Override
    public R visitConfigData(ConfigData descriptor, D data) {
        return visitDefault(descriptor, data);
    }

    @Override
    public R visitConstructor(ConstructorDescriptor descriptor, D data){
        return visitFunction(descriptor, data);
    }

    @Override
    public R visitGetter(GetterDescriptor descriptor, D data){
        return visitFunction(descriptor, data);
    }

    @Override
    public R visitClass(ClassDescriptor descriptor, D data) {
        return visitDefault(descriptor, data);
    }

    @Override
    public R visitModule(ModuleDescriptor2 descriptor, D data) {
        return visitDefault(descriptor, data);
    }

    @Override
    public R visitSetter(SetterDescriptor descriptor, D data){
        return visitFunction(descriptor, data);
    }

    /**
     * Overriding this also covers constructors, getters and setters, since all three delegate
     * here.
     */
    @Override
    public R visitFunction(FunctionDescriptor descriptor, D data){
        return visitDefault(descriptor, data);
    }

    @Override
    public R visitProperty(PropertyDescriptor descriptor, D data){
        return visitVariable(descriptor, data);
    }

    @Override
    public R visitPackage(PackageDescriptor descriptor, D data) {
        return visitDefault(descriptor, data);
    }

    @Override
    public R visitSubstitutable(Substitutable descriptor, D data) {
        return visitDefault(descriptor, data);
    }

    @Override
    public R visitTypeParameter(TypeParameterDescriptor descriptor, D data) {
        return visitDefault(descriptor, data);
    }

    /**
     * Shared step for properties and parameters; overriding it changes both, while other kinds
     * still reach visitDefault.
     */
    public R visitVariable(VariableDescriptor descriptor, D data) {
        return visitDefault(descriptor, data);
    }

    @Override
    public R visitParameter(ParameterDescriptor descriptor, D data){
        return visitVariable(descriptor, data);
    }

    @Override
    public R visitMemberScopeProvider(MemberScopeProvider descriptor, D data) {
        return visitDefault(descriptor, data);
    }

    // Fallback for every declaration kind; yields no result.
    public R visitDefault(DeclarationDescriptor descriptor, D data) {
        return null;
    }
}
