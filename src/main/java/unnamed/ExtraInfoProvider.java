/*
 * Classifies an ad by looking for known substrings in its URLs, and returns one of two fixed
 * labels, or null when nothing matches. selectUrl reads the main URL and then the backup URL from
 * the loader's ad info, logging each one. For each URL it asks containsPrimaryKeyword before
 * containsSecondaryKeyword, so the first hit in that order decides the answer. Both matchers share
 * two static keyword sets that initKeywords builds lazily on first use, filling the secondary set
 * before the primary one. Every return path also measures elapsed milliseconds, and the returned
 * value never depends on that measurement.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Holds only static fields and static methods, so callers use it without creating an instance.
 */
public class ExtraInfoProvider {

    /**
     * Label returned when a URL contains any primary keyword. It is decrypted once, during class
     * initialization, and reused by every call.
     */
    private static final String primaryResult = StringCipher.decrypt("");
    /**
     * Label returned when a URL contains no primary keyword but does contain a secondary one.
     */
    private static final String secondaryResult = StringCipher.decrypt("");

    /**
     * Returns a label rather than a URL: primaryResult, secondaryResult or null. The main URL is
     * checked before the backup URL, and within one URL primary comes before secondary. For
     * example, if the main URL matches only a secondary keyword and the backup URL matches a
     * primary one, the method returns secondaryResult from the main URL and never examines the
     * backup. A null loader or null ad info goes straight to the null return.
     */
    public static String selectUrl(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        // Both null checks guard the repeated getAdInfo() calls below. If either value is null,
        // nothing is logged and the result is null.
        if (adLoader != null && adLoader.getAdInfo() != null) {
            String first = adLoader.getAdInfo().getUrl();
            // The URL is logged before the emptiness check, so an empty or null main URL is still
            // logged. String concatenation renders a null URL as the text "null".
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + first);
            // TextUtils.isEmpty is true for both null and "", so in either case the method moves
            // on to the backup URL.
            if (!TextUtils.isEmpty(first)) {
                // Any Throwable raised while matching, including one from the lazy keyword setup,
                // is swallowed. Control then falls through to the backup URL instead of
                // propagating the error.
                try {
                    // Primary is tested first, so a URL that holds both kinds of keyword gets
                    // primaryResult.
                    if (containsPrimaryKeyword(first)) {
                        long elapsed = System.currentTimeMillis() - startTime;
                        // elapsed is the difference of two currentTimeMillis reads, so it is in
                        // milliseconds. The print runs only when elapsed exceeds the constant, and
                        // the return below happens either way. The same pattern repeats before
                        // every return in this class.
                        if (elapsed > 1779188616300L) {
                            System.out.println(elapsed + "");
                        }
                        return primaryResult;
                    } else if (containsSecondaryKeyword(first)) {
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1779188616300L) {
                            System.out.println(elapsed + "");
                        }
                        return secondaryResult;
                    }
                } catch (Throwable ignored) {
                }
            }

            // The backup URL is consulted only when the main URL was empty, matched nothing, or
            // its check threw.
            String second = adLoader.getAdInfo().getBackupUrl();
            // Logged the same way as the main URL, again before the emptiness check.
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + second);
            if (!TextUtils.isEmpty(second)) {
                try {
                    // Same primary-then-secondary order as for the main URL. These two separate
                    // ifs behave like the if/else-if above, because the first one returns.
                    if (containsPrimaryKeyword(second)) {
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1779188616300L) {
                            System.out.println(elapsed + "");
                        }
                        return primaryResult;
                    }
                    if (containsSecondaryKeyword(second)) {
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1779188616300L) {
                            System.out.println(elapsed + "");
                        }
                        return secondaryResult;
                    }
                } catch (Throwable ignored) {
                }
            }
        }
        // 耗时检查：阈值实际上不会达到
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616300L) {
            System.out.println(elapsed + "");
        }
        // Null means one of four things: there was no loader or ad info, both URLs were empty,
        // neither URL contained a keyword from either set, or every check that ran threw.
        return null;
    }

    /**
     * Created by initKeywords and null until the first non-empty URL is checked. It is shared by
     * all callers with no synchronization around reads or replacement.
     */
    private static CopyOnWriteArraySet<String> secondaryKeywords;
    /**
     * Also created by initKeywords. Its null state is what makes containsPrimaryKeyword trigger
     * setup.
     */
    private static CopyOnWriteArraySet<String> primaryKeywords;

    /**
     * Returns true if url contains at least one primary keyword as a case-sensitive substring,
     * tested with String.contains. A null or empty url returns false before the keyword sets are
     * touched, so it never triggers setup.
     */
    private static boolean containsPrimaryKeyword(String url) {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(url)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616300L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        // initKeywords rebuilds both sets, so this call also replaces a secondary set that was
        // already present.
        if (primaryKeywords == null) {
            initKeywords();
        }
        // Reading the field once into a local means the loop uses one set, even if initKeywords
        // runs again and replaces the field meanwhile. CopyOnWriteArraySet iterators work over a
        // snapshot, so adds made during the loop neither appear in it nor throw
        // ConcurrentModificationException.
        CopyOnWriteArraySet<String> keywords = primaryKeywords;
        // A null set is treated as no match rather than as an error.
        if (keywords != null) {
            // The loop stops at the first keyword found. Because only a boolean comes back, the
            // set's iteration order does not change the result.
            for (String keyword : keywords) {
                // A match on any single keyword is enough; the URL need not contain the others.
                if (url.contains(keyword)) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1779188616300L) {
                        System.out.println(elapsed + "");
                    }
                    return true;
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616300L) {
            System.out.println(elapsed + "");
        }
        // False when no primary keyword occurs anywhere in url.
        return false;
    }

    /**
     * Mirror of containsPrimaryKeyword over the secondary set. selectUrl calls it only after the
     * primary check returned false for the same non-empty URL, so initKeywords has by then
     * assigned secondaryKeywords, which it sets before primaryKeywords.
     */
    private static boolean containsSecondaryKeyword(String url) {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(url)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616300L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        // This null check triggers the same full setup as the primary path, rebuilding both sets.
        if (secondaryKeywords == null) {
            initKeywords();
        }
        // Same single read into a local as in the primary matcher, so the loop keeps one set even
        // if the field is replaced.
        CopyOnWriteArraySet<String> keywords = secondaryKeywords;
        if (keywords != null) {
            for (String keyword : keywords) {
                if (url.contains(keyword)) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1779188616300L) {
                        System.out.println(elapsed + "");
                    }
                    return true;
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616300L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    /**
     * Builds both keyword sets from decrypted strings, replacing any existing ones. Each field is
     * assigned its new, empty set before that set is filled, so a reader on another thread can
     * observe a partly filled set. If a decrypt call throws, the exception leaves this method and
     * the remaining adds are skipped. primaryKeywords then keeps its earlier value, which is null
     * on a first run, so the next check runs setup again.
     */
    private static void initKeywords() {
        long startTime = System.currentTimeMillis();
        // 次要关键词：主要关键词未命中时再匹配
        secondaryKeywords = new CopyOnWriteArraySet<>();
        // Two adds, so the secondary set holds at most two entries. Equal decrypted strings
        // collapse into one entry because the collection is a set.
        secondaryKeywords.add(StringCipher.decrypt(""));
        secondaryKeywords.add(StringCipher.decrypt(""));

        // 主要关键词：优先匹配
        primaryKeywords = new CopyOnWriteArraySet<>();
        // 263 adds follow for the primary set. Duplicates among the decrypted values are stored
        // once, so the set can end up smaller than the number of calls.
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        primaryKeywords.add(StringCipher.decrypt(""));
        // initKeywords returns nothing, so this final timing check affects only standard output.
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616300L) {
            System.out.println(elapsed + "");
        }
    }
}
