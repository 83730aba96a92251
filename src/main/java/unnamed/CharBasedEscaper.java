package unnamed;

import javax.annotation.CheckForNull;

/** A {@link TextEscaper} that escapes one char at a time. */
public abstract class CharBasedEscaper extends TextEscaper {
    /** The replacement for {@code c}, or null where it stays as it is. */
    @CheckForNull
    public abstract char[] escape(char c);

    @Override
    public String escape(String string) {
        StringBuilder out = new StringBuilder(string.length());
        for (int i = 0; i < string.length(); i++) {
            char c = string.charAt(i);
            char[] replacement = escape(c);
            if (replacement == null) {
                out.append(c);
            } else {
                out.append(replacement);
            }
        }
        return out.toString();
    }
}
