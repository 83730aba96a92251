package unnamed;

/** The container a MemberScopeProvider belongs to. */
public interface e05 {
}
