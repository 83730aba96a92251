/*
 * Declares one visit method per declaration kind, each taking that descriptor and a caller-chosen
 * value D and returning R. An implementation answers by the kind it is handed, so a new kind needs
 * a method here and in every implementation.
 */
package unnamed;

/** Visits each kind of declaration with data D and yields R (DefaultResultVisitor). */
public interface ResultVisitor<R, D> {
    R visitConfigData(ConfigData descriptor, D data);

    R visitConstructor(ConstructorDescriptor descriptor, D data);

    R visitGetter(GetterDescriptor descriptor, D data);

    R visitClass(ClassDescriptor descriptor, D data);

    R visitModule(ModuleDescriptor2 descriptor, D data);

    R visitSetter(SetterDescriptor descriptor, D data);

    R visitFunction(FunctionDescriptor descriptor, D data);

    R visitProperty(PropertyDescriptor descriptor, D data);

    R visitPackage(PackageDescriptor descriptor, D data);

    R visitSubstitutable(Substitutable descriptor, D data);

    R visitTypeParameter(TypeParameterDescriptor descriptor, D data);

    R visitParameter(ParameterDescriptor descriptor, D data);

    R visitMemberScopeProvider(MemberScopeProvider descriptor, D data);
}
