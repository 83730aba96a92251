/*
 * Groups string values, each produced by a StringDecoder.decode call rather than written as a
 * literal, into a top-level interface with nested interfaces one or two levels deep. Every field
 * is implicitly public static final. The initializers are method calls, not compile-time
 * constants, so callers read them at run time, and each interface runs its own decode calls when
 * it is first initialized.
 */
package unnamed;

public interface StringConstants2 {

    /**
     * Reading any of these three fields initializes only StringConstants2, running its three
     * decode calls in declaration order. The nested interfaces stay uninitialized until one of
     * their own fields is read.
     */
    String primaryText = StringDecoder.decode("");
    String secondaryText = StringDecoder.decode("");
    String tertiaryText = StringDecoder.decode("");

    /**
     * Each nested interface is a separate class with its own initialization, so its primaryText is
     * decoded only when that interface is first used, apart from the enclosing one.
     */
    interface ConstantsGroupA {

        String primaryText = StringDecoder.decode("");

        /**
         * Inside this inner interface the simple name primaryText means its own field and hides
         * the outer one. The same field names recur in every group, so outside code should qualify
         * them fully, for example
         * StringConstants2.ConstantsGroupA.ConstantsGroupAInner.primaryText.
         */
        interface ConstantsGroupAInner {
            String primaryText = StringDecoder.decode("");
            String secondaryText = StringDecoder.decode("");
        }
    }

    interface ConstantsGroupB {
        String primaryText = StringDecoder.decode("");

        interface ConstantsGroupBInner {
            String primaryText = StringDecoder.decode("");
            String secondaryText = StringDecoder.decode("");
            String tertiaryText = StringDecoder.decode("");
        }
    }

    interface ConstantsGroupC {
        String primaryText = StringDecoder.decode("");

        interface ConstantsGroupCInner {
            String primaryText = StringDecoder.decode("");
            String secondaryText = StringDecoder.decode("");
            String tertiaryText = StringDecoder.decode("");
        }
    }

    interface ConstantsGroupD {
        String primaryText = StringDecoder.decode("");

        /**
         * The first read of any field here, such as text3, runs all eight decode calls of this
         * interface, from primaryText through text5.
         */
        interface ConstantsGroupDInner {
            String primaryText = StringDecoder.decode("");
            String secondaryText = StringDecoder.decode("");
            String tertiaryText = StringDecoder.decode("");
            String text1 = StringDecoder.decode("");
            String text2 = StringDecoder.decode("");
            String text3 = StringDecoder.decode("");
            String text4 = StringDecoder.decode("");
            String text5 = StringDecoder.decode("");
        }
    }

    interface ConstantsGroupE {
        String primaryText = StringDecoder.decode("");

        interface ConstantsGroupEInner {
            String primaryText = StringDecoder.decode("");
        }
    }

    interface ConstantsGroupF {
        String primaryText = StringDecoder.decode("");

        /**
         * This interface has the most initializers, 54 in all: three named fields plus text1
         * through text51. Touching any one member first runs every one of those decode calls.
         */
        interface ConstantsGroupFInner {
            /**
             * If any of those calls throws, initialization fails with ExceptionInInitializerError,
             * and every later access to this interface fails with NoClassDefFoundError. One
             * failing value therefore makes all 54 unreachable.
             */
            String primaryText = StringDecoder.decode("");
            String secondaryText = StringDecoder.decode("");
            String tertiaryText = StringDecoder.decode("");
            String text1 = StringDecoder.decode("");
            String text2 = StringDecoder.decode("");
            String text3 = StringDecoder.decode("");
            String text4 = StringDecoder.decode("");
            String text5 = StringDecoder.decode("");
            String text6 = StringDecoder.decode("");
            String text7 = StringDecoder.decode("");
            String text8 = StringDecoder.decode("");
            String text9 = StringDecoder.decode("");
            String text10 = StringDecoder.decode("");
            String text11 = StringDecoder.decode("");
            String text12 = StringDecoder.decode("");
            String text13 = StringDecoder.decode("");
            String text14 = StringDecoder.decode("");
            String text15 = StringDecoder.decode("");
            String text16 = StringDecoder.decode("");
            String text17 = StringDecoder.decode("");
            String text18 = StringDecoder.decode("");
            String text19 = StringDecoder.decode("");
            String text20 = StringDecoder.decode("");
            String text21 = StringDecoder.decode("");
            String text22 = StringDecoder.decode("");
            String text23 = StringDecoder.decode("");
            String text24 = StringDecoder.decode("");
            String text25 = StringDecoder.decode("");
            String text26 = StringDecoder.decode("");
            String text27 = StringDecoder.decode("");
            String text28 = StringDecoder.decode("");
            String text29 = StringDecoder.decode("");
            String text30 = StringDecoder.decode("");
            String text31 = StringDecoder.decode("");
            String text32 = StringDecoder.decode("");
            String text33 = StringDecoder.decode("");
            String text34 = StringDecoder.decode("");
            String text35 = StringDecoder.decode("");
            String text36 = StringDecoder.decode("");
            String text37 = StringDecoder.decode("");
            String text38 = StringDecoder.decode("");
            String text39 = StringDecoder.decode("");
            String text40 = StringDecoder.decode("");
            String text41 = StringDecoder.decode("");
            String text42 = StringDecoder.decode("");
            String text43 = StringDecoder.decode("");
            String text44 = StringDecoder.decode("");
            String text45 = StringDecoder.decode("");
            String text46 = StringDecoder.decode("");
            String text47 = StringDecoder.decode("");
            String text48 = StringDecoder.decode("");
            String text49 = StringDecoder.decode("");
            String text50 = StringDecoder.decode("");
            String text51 = StringDecoder.decode("");
        }
    }

    interface ConstantsGroupG {
        String primaryText = StringDecoder.decode("");

        /**
         * Reading text1 here initializes only this inner interface and runs four decode calls.
         * ConstantsGroupG's own primaryText is decoded separately.
         */
        interface ConstantsGroupGInner {
            String primaryText = StringDecoder.decode("");
            String secondaryText = StringDecoder.decode("");
            String tertiaryText = StringDecoder.decode("");
            String text1 = StringDecoder.decode("");
        }
    }

    /**
     * Unlike the other groups, this one has no inner interface; its three fields are decoded
     * together on first access.
     */
    interface ConstantsGroupH {
        String primaryText = StringDecoder.decode("");
        String secondaryText = StringDecoder.decode("");
        String tertiaryText = StringDecoder.decode("");
    }
}
