package unnamed;

import java.util.Map;

import javax.annotation.CheckForNull;

/**
 * A {@link CharBasedEscaper} with a table of replacements; other chars inside the safe range stay as they are,
 * those outside it go to {@link #escapeUnsafe}.
 */
public abstract class SafeRangeCharEscaper extends CharBasedEscaper {
    private final Map<Character, String> replacements;
    private final char safeMin;
    private final char safeMax;

    protected SafeRangeCharEscaper(Map<Character, String> replacements, char safeMin, char safeMax) {
        this.replacements = replacements;
        this.safeMin = safeMin;
        this.safeMax = safeMax;
    }

    @Override
    @CheckForNull
    public char[] escape(char c) {
        String replacement = replacements.get(c);
        if (replacement != null) {
            return replacement.toCharArray();
        }
        if (c >= safeMin && c <= safeMax) {
            return null;
        }
        return escapeUnsafe(c);
    }

    @CheckForNull
    public abstract char[] escapeUnsafe(char c);
}
