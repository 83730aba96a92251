package unnamed;

import com.google.thirdparty.publicsuffix.PublicSuffixType;

/**
 * The public-suffix type a rule's end character stands for (PublicSuffixParser). Guava's own
 * {@code PublicSuffixType.fromCode} is package-private; the codes are Guava's: ':' and ',' end a private
 * suffix, '!' and '?' a registry suffix.
 */
final class PublicSuffixTypes {
    private PublicSuffixTypes() {
    }

    static PublicSuffixType fromCode(char code) {
        switch (code) {
            case ':':
            case ',':
                return PublicSuffixType.PRIVATE;
            case '!':
            case '?':
                return PublicSuffixType.REGISTRY;
            default:
                throw new IllegalArgumentException("No enum corresponding to given code: " + code);
        }
    }
}
