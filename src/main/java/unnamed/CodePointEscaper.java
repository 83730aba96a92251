package unnamed;

import javax.annotation.CheckForNull;

/** A {@link TextEscaper} that escapes one Unicode code point at a time. */
public abstract class CodePointEscaper extends TextEscaper {
    /** The replacement for {@code codePoint}, or null where it stays as it is. */
    @CheckForNull
    public abstract char[] escape(int codePoint);

    @Override
    public String escape(String string) {
        StringBuilder out = new StringBuilder(string.length());
        int index = 0;
        while (index < string.length()) {
            int codePoint = string.codePointAt(index);
            char[] replacement = escape(codePoint);
            if (replacement == null) {
                out.appendCodePoint(codePoint);
            } else {
                out.append(replacement);
            }
            index += Character.charCount(codePoint);
        }
        return out.toString();
    }
}
