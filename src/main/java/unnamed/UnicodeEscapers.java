/*
 * Helpers around TextEscaper: a shared identity escaper, conversion of supported escapers to
 * CodePointEscaper, and wrappers that turn one escape result into a String. A Builder makes
 * escapers with per-character replacements and handling for characters outside a safe range.
 * Conversion keeps a CodePointEscaper as it is. A CharBasedEscaper gets wrapped so that code
 * points above the 16-bit range are split into surrogates and each half is escaped on its own.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.common.escape.ElementTypesAreNonnullByDefault;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.CheckForNull;

@Beta
@GwtCompatible
@ElementTypesAreNonnullByDefault
public final class UnicodeEscapers {
    /**
     * Returns every string unchanged after a null check; its per-character escape returns null,
     * meaning no escape for that character.
     */
    private static final TextEscaper identityEscaper = new CharBasedEscaper() {
        @Override
        public String escape(String str) {
            return Checks.checkNotNull(str);
        }

        @Override
        @CheckForNull
        public char[] escape(char c) {
            return null;
        }
    };

    private UnicodeEscapers() {
    }

    public static TextEscaper identity() {
        return identityEscaper;
    }

    /**
     * An escaper that is neither a CodePointEscaper nor a CharBasedEscaper is rejected, with its
     * class name in the message.
     */
    public static CodePointEscaper asUnicodeEscaper(TextEscaper escaper) {
        Checks.checkNotNull(escaper);
        if (escaper instanceof CodePointEscaper) {
            return (CodePointEscaper) escaper;
        }
        if (escaper instanceof CharBasedEscaper) {
            return fromCharEscaper((CharBasedEscaper) escaper);
        }
        String strValueOf = String.valueOf(escaper.getClass().getName());
        throw new IllegalArgumentException(strValueOf.length() != 0 ? "Cannot create a UnicodeEscaper from: ".concat(strValueOf) : new String("Cannot create a UnicodeEscaper from: "));
    }

    /**
     * A null array, meaning no escape was produced, maps to a null String.
     */
    @CheckForNull
    private static String toStringOrNull(@CheckForNull char[] cArr) {
        if (cArr == null) {
            return null;
        }
        return new String(cArr);
    }

    @CheckForNull
    public static String escape(CodePointEscaper unicodeEscaper, int i) {
        return toStringOrNull(unicodeEscaper.escape(i));
    }

    @CheckForNull
    public static String escapeChar(CharBasedEscaper charEscaper, char c) {
        return toStringOrNull(charEscaper.escape(c));
    }

    private static CodePointEscaper fromCharEscaper(final CharBasedEscaper charEscaper) {
        return new CodePointEscaper() {
            @Override
            @CheckForNull
            public char[] escape(int i) {
                // Code points below 65536 fit in one char and go straight to the wrapped escaper.
                if (i < 65536) {
                    return charEscaper.escape((char) i);
                }
                char[] cArr = new char[2];
                Character.toChars(i, cArr, 0);
                char[] cArrEscape = charEscaper.escape(cArr[0]);
                char[] cArrEscape2 = charEscaper.escape(cArr[1]);
                // Returns null only when neither surrogate is escaped. Otherwise the halves are
                // joined, and an unescaped half is copied as its raw surrogate. For U+1F600, if
                // only the high surrogate escapes to six chars, the result is seven chars long.
                if (cArrEscape != null || cArrEscape2 != null) {
                    int length = cArrEscape != null ? cArrEscape.length : 1;
                    char[] cArr2 = new char[length + (cArrEscape2 != null ? cArrEscape2.length : 1)];
                    if (cArrEscape != null) {
                        for (int i2 = 0; i2 < cArrEscape.length; i2++) {
                            cArr2[i2] = cArrEscape[i2];
                        }
                    } else {
                        cArr2[0] = cArr[0];
                    }
                    if (cArrEscape2 != null) {
                        for (int i3 = 0; i3 < cArrEscape2.length; i3++) {
                            cArr2[length + i3] = cArrEscape2[i3];
                        }
                    } else {
                        cArr2[length] = cArr[1];
                    }
                    return cArr2;
                }
                return null;
            }
        };
    }

    @Beta
    public static final class Builder {
        private char minChar = 0;
        private char maxChar = 65535;
        private final Map<Character, String> replacements = new HashMap();
        @CheckForNull
        private String unsafeReplacement = null;
        private Builder() {}

        /**
         * Stores both bounds as given, without checking their order; the defaults span every char
         * value from 0 to 65535.
         */
        @CanIgnoreReturnValue
        public Builder setSafeRange(char c, char c2) {
            this.minChar = c;
            this.maxChar = c2;
            return this;
        }

        @CanIgnoreReturnValue
        public Builder addReplacement(char c, String str) {
            Checks.checkNotNull(str);
            this.replacements.put(Character.valueOf(c), str);
            return this;
        }

        /**
         * A null argument clears any earlier value, so the built escaper's escapeUnsafe then
         * returns null.
         */
        @CanIgnoreReturnValue
        public Builder setUnsafeReplacement(String str) {
            this.unsafeReplacement = str;
            return this;
        }

        public TextEscaper build() {
            return new SafeRangeCharEscaper(this.replacements, this.minChar, this.maxChar) {
                @CheckForNull
                private final char[] unsafeChars;

                {
                    // Read once from the builder when build runs, so later setUnsafeReplacement
                    // calls leave an escaper already built unchanged.
                    this.unsafeChars = Builder.this.unsafeReplacement != null ? Builder.this.unsafeReplacement.toCharArray() : null;
                }

                // Returns the same array for every unsafe char, whatever its value.
                @Override
                @CheckForNull
                public char[] escapeUnsafe(char c) {
                    return this.unsafeChars;
                }
            };
        }
    }

    public static Builder builder() {
        return new Builder();
    }
}
