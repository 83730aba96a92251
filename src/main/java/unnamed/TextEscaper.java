package unnamed;

/** Escapes the characters of a string that need escaping. */
public abstract class TextEscaper {
    public abstract String escape(String string);
}
