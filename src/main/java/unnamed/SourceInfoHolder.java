package unnamed;

/** Base of MemberScopeProvider: a declaration with source information. */
public interface SourceInfoHolder extends DeclarationDescriptor {
}
