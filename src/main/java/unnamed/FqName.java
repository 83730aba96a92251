package unnamed;

/** A fully qualified name of the library fragments (AnnotatedHolder compares it with an annotation's class name). */
public interface FqName {
    /** The name as dotted text, e.g. {@code kotlin.Metadata}. */
    String asString();
}
