/*
 * Builds a map from domain strings to PublicSuffixType by walking a compact trie encoding, where
 * labels are stored reversed and end in delimiter characters. parse starts parseLabels with an
 * empty label stack at each top-level entry and advances by the count it returns. parseLabels
 * reads one label and pushes it. When the delimiter carries a type, it records the joined stack as
 * a domain, then recurses into children unless the delimiter closes the node.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Joiner;
import com.google.common.collect.Queues;
import com.google.common.collect.ImmutableMap;
import com.google.thirdparty.publicsuffix.PublicSuffixType;

import java.util.Deque;

@GwtCompatible
public final class PublicSuffixParser {

    /**
     * Joins with no separator. Because push adds at the front of the deque, the newest label comes
     * first and the root label comes last.
     */
    private static final Joiner parser = Joiner.on("");

    /**
     * 解析CharSequence上的后缀规则并相应地更新targetBuilder，该方法会递归调用自身解析子节点。
     */
    private static int parseLabels(
            Deque<CharSequence> labels, CharSequence line, int start, ImmutableMap.Builder<String, PublicSuffixType> targetBuilder) {

        int lineLength = line.length();
        char nextChar = 0;

        int i = start;
        // The label ends at the first of & ? ! : , or at the end of the line.
        while (i < lineLength &&
                (nextChar = line.charAt(i)) != '&'
                && nextChar != '?'
                && nextChar != '!'
                && nextChar != ':'
                && nextChar != ',') {
            i++;
        }
        labels.push(reverse2(line.subSequence(start, i)));
        // '&' is the only delimiter that adds no entry; such a node only prefixes its children.
        if (nextChar == '!' || nextChar == '?' || nextChar == ':' || nextChar == ',') {
            String domain = parser.join(labels);
            if (domain.length() > 0) {
                targetBuilder.put(domain, PublicSuffixTypes.fromCode(nextChar));
            }
        }
        // At the end of the line this moves i one past lineLength, and the returned count includes
        // that step.
        i++;  // Consume '&' | '!' | '?' | ':' | ','.

        // '?' and ',' close a node with no children; after any other delimiter, children are
        // parsed until one ends at '?' or ','.
        if (nextChar != '?' && nextChar != ',') {
            // Descend to children.
            while (i < lineLength) {
                i += parseLabels(labels, line, i, targetBuilder);
                if (line.charAt(i) == '?' || line.charAt(i) == ',') {
                    i++;  // Consume '?' | ','.
                    break;
                }
            }
        }
        labels.pop();
        // The count includes the delimiters, so the caller moves past this whole subtree.
        return i - start;
    }

    /**
     * 返回给定序列的反转副本。
     */
    private static CharSequence reverse2(CharSequence original) {
        return new StringBuilder(original).reverse();
    }

    /**
     * 解析所有后缀模式中指定的String文本
     */
    public static ImmutableMap<String, PublicSuffixType> parse(CharSequence line) {
        ImmutableMap.Builder<String, PublicSuffixType> builder = ImmutableMap.builder();
        int lineLength = line.length();
        int fromIdx = 0;
        while (fromIdx < lineLength) {
            fromIdx += parseLabels(Queues.newArrayDeque(), line, fromIdx, builder);
        }

        return builder.build();
    }

}
