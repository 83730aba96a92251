package unnamed;

/** A declaration (base of NamedItem and DeclarationWithTypeParameters). */
public interface Declaration {
}
