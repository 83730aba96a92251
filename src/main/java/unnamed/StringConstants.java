package unnamed;

/**
 * Holds shared values as interface fields, which Java makes public, static and final, so each is
 * assigned once when its declaring interface is initialized and can never be reassigned. A class
 * that implements this interface can use the fields by simple name, but implementing it does not
 * run the initializers; only reading a field that is not a compile-time constant does.
 */
public interface StringConstants {

    /**
     * The initializer is a method call rather than a constant expression, so this value is
     * computed at run time when StringConstants itself is first initialized and is not copied into
     * other classes. If StringCipher.decrypt throws here, initialization fails with
     * ExceptionInInitializerError, and every later access to the interface raises
     * NoClassDefFoundError instead.
     */
    public final static String rootValue = StringCipher.decrypt("");

    /**
     * Member interfaces are implicitly static, so each group below is initialized on its own.
     * Reading ConstantsGroupA.value1 runs only this group's four decrypt calls, and it does not
     * run the call for rootValue or for any other group.
     */
    public interface ConstantsGroupA {
        /**
         * Within one group, fields are initialized in textual order, top to bottom, so value1 is
         * computed before value2. An initializer that read a later field of the same group by its
         * simple name would be rejected as an illegal forward reference.
         */
        String value1 =StringCipher.decrypt("");
        String value2 =StringCipher.decrypt("");
        String value3 =StringCipher.decrypt("");
        String value4 =StringCipher.decrypt("");
    }

    /**
     * A group is initialized as a whole, so touching any one of these eight fields forces all
     * eight decrypt calls. A caller that needs only one value still pays for the other seven.
     */
    public interface ConstantsGroupB {
        String value1 =StringCipher.decrypt("");
        String value2 =StringCipher.decrypt("");
        String value3 =StringCipher.decrypt("");
        String value4 =StringCipher.decrypt("");
        String value5 =StringCipher.decrypt("");
        String value6 =StringCipher.decrypt("");
        String value7 =StringCipher.decrypt("");
        String value8 =StringCipher.decrypt("");
    }

    /**
     * Each field's value is fixed for the lifetime of its class loader, as in every string group
     * here. StringCipher.decrypt therefore runs once per field, not on each read.
     */
    public interface ConstantsGroupC {
        String value1 =StringCipher.decrypt("");
        String value2 =StringCipher.decrypt("");
        String value3 =StringCipher.decrypt("");
    }

    /**
     * Five values, value1 through value5. As in the other groups, the first read of any of them
     * runs all five initializers in order before that read returns.
     */
    public interface ConstantsGroupD {
        String value1 =StringCipher.decrypt("");
        String value2 =StringCipher.decrypt("");
        String value3 =StringCipher.decrypt("");
        String value4 =StringCipher.decrypt("");
        String value5 =StringCipher.decrypt("");
    }

    /**
     * Four values. Group E has no link to group F or any other group, so one group failing to
     * initialize leaves the others usable.
     */
    public interface ConstantsGroupE {
        String value1 =StringCipher.decrypt("");
        String value2 =StringCipher.decrypt("");
        String value3 =StringCipher.decrypt("");
        String value4 =StringCipher.decrypt("");
    }

    /**
     * Four values, initialized independently of group E even though the two groups have the same
     * shape and field names. Code must qualify the names, for example ConstantsGroupF.value1,
     * because the same simple names exist in several groups.
     */
    public interface ConstantsGroupF {
        String value1 =StringCipher.decrypt("");
        String value2 =StringCipher.decrypt("");
        String value3 =StringCipher.decrypt("");
        String value4 =StringCipher.decrypt("");
    }

    /**
     * Unlike the string groups, these are ints with constant initializers, so the language treats
     * them as compile-time constants. Their values are copied into each class that uses them, and
     * reading them never initializes IntConstantsG. A changed value here does not reach those
     * classes until they are recompiled.
     */
    public interface IntConstantsG{
        /**
         * The declaration order is not numeric (0, 5, 3, 2, 6, 1, 4), but because these are
         * constants the order has no run-time effect. Each name matches its value, for example
         * INT_5 is 5 and INT_0 is 0.
         */
        int INT_0 =  0 ;
        int INT_5 =  5 ;
        int INT_3 =  3 ;
        int INT_2 =  2 ;
        int INT_6 =  6 ;
        int INT_1 =  1 ;
        int INT_4 =  4 ;
    }

    /**
     * Sixteen values, value1 through value16. Numbering starts at 1 in every string group, so the
     * number of fields in a group equals its highest suffix.
     */
    public interface ConstantsGroupH {
        String value1 =StringCipher.decrypt("");
        String value2 =StringCipher.decrypt("");
        String value3 =StringCipher.decrypt("");
        String value4 =StringCipher.decrypt("");
        String value5 =StringCipher.decrypt("");
        String value6 =StringCipher.decrypt("");
        String value7 =StringCipher.decrypt("");
        String value8 =StringCipher.decrypt("");
        String value9 =StringCipher.decrypt("");
        String value10 =StringCipher.decrypt("");
        String value11 =StringCipher.decrypt("");
        String value12 =StringCipher.decrypt("");
        String value13 =StringCipher.decrypt("");
        String value14 =StringCipher.decrypt("");
        String value15 =StringCipher.decrypt("");
        String value16 =StringCipher.decrypt("");
    }

    /**
     * The largest group, with 144 fields. The first read of any one of them runs all 144 decrypt
     * calls in sequence before that read returns. A slow or throwing decrypt call therefore shows
     * up at that first access, and a throw makes every field in this group unreachable afterwards.
     */
    public interface ConstantsGroupI {
        String value1 =StringCipher.decrypt("");
        String value2 =StringCipher.decrypt("");
        String value3 =StringCipher.decrypt("");
        String value4 =StringCipher.decrypt("");
        String value5 =StringCipher.decrypt("");
        String value6 =StringCipher.decrypt("");
        String value7 =StringCipher.decrypt("");
        String value8 =StringCipher.decrypt("");
        String value9 =StringCipher.decrypt("");
        String value10 =StringCipher.decrypt("");
        String value11 =StringCipher.decrypt("");
        String value12 =StringCipher.decrypt("");
        String value13 =StringCipher.decrypt("");
        String value14 =StringCipher.decrypt("");
        String value15 =StringCipher.decrypt("");
        String value16 =StringCipher.decrypt("");
        String value17 =StringCipher.decrypt("");
        String value18 =StringCipher.decrypt("");
        String value19 =StringCipher.decrypt("");
        String value20 =StringCipher.decrypt("");
        String value21 =StringCipher.decrypt("");
        String value22 =StringCipher.decrypt("");
        String value23 =StringCipher.decrypt("");
        String value24 =StringCipher.decrypt("");
        String value25 =StringCipher.decrypt("");
        String value26 =StringCipher.decrypt("");
        String value27 =StringCipher.decrypt("");
        String value28 =StringCipher.decrypt("");
        String value29 =StringCipher.decrypt("");
        String value30 =StringCipher.decrypt("");
        String value31 =StringCipher.decrypt("");
        String value32 =StringCipher.decrypt("");
        String value33 =StringCipher.decrypt("");
        String value34 =StringCipher.decrypt("");
        String value35 =StringCipher.decrypt("");
        String value36 =StringCipher.decrypt("");
        String value37 =StringCipher.decrypt("");
        String value38 =StringCipher.decrypt("");
        String value39 =StringCipher.decrypt("");
        String value40 =StringCipher.decrypt("");
        String value41 =StringCipher.decrypt("");
        String value42 =StringCipher.decrypt("");
        String value43 =StringCipher.decrypt("");
        String value44 =StringCipher.decrypt("");
        String value45 =StringCipher.decrypt("");
        String value46 =StringCipher.decrypt("");
        String value47 =StringCipher.decrypt("");
        String value48 =StringCipher.decrypt("");
        String value49 =StringCipher.decrypt("");
        String value50 =StringCipher.decrypt("");
        String value51 =StringCipher.decrypt("");
        String value52 =StringCipher.decrypt("");
        String value53 =StringCipher.decrypt("");
        String value54 =StringCipher.decrypt("");
        String value55 =StringCipher.decrypt("");
        String value56 =StringCipher.decrypt("");
        String value57 =StringCipher.decrypt("");
        String value58 =StringCipher.decrypt("");
        String value59 =StringCipher.decrypt("");
        String value60 =StringCipher.decrypt("");
        String value61 =StringCipher.decrypt("");
        String value62 =StringCipher.decrypt("");
        String value63 =StringCipher.decrypt("");
        String value64 =StringCipher.decrypt("");
        String value65 =StringCipher.decrypt("");
        String value66 =StringCipher.decrypt("");
        String value67 =StringCipher.decrypt("");
        String value68 =StringCipher.decrypt("");
        String value69 =StringCipher.decrypt("");
        String value70 =StringCipher.decrypt("");
        String value71 =StringCipher.decrypt("");
        String value72 =StringCipher.decrypt("");
        String value73 =StringCipher.decrypt("");
        String value74 =StringCipher.decrypt("");
        String value75 =StringCipher.decrypt("");
        String value76 =StringCipher.decrypt("");
        String value77 =StringCipher.decrypt("");
        String value78 =StringCipher.decrypt("");
        String value79 =StringCipher.decrypt("");
        String value80 =StringCipher.decrypt("");
        String value81 =StringCipher.decrypt("");
        String value82 =StringCipher.decrypt("");
        String value83 =StringCipher.decrypt("");
        String value84 =StringCipher.decrypt("");
        String value85 =StringCipher.decrypt("");
        String value86 =StringCipher.decrypt("");
        String value87 =StringCipher.decrypt("");
        String value88 =StringCipher.decrypt("");
        String value89 =StringCipher.decrypt("");
        String value90 =StringCipher.decrypt("");
        String value91 =StringCipher.decrypt("");
        String value92 =StringCipher.decrypt("");
        String value93 =StringCipher.decrypt("");
        String value94 =StringCipher.decrypt("");
        String value95 =StringCipher.decrypt("");
        String value96 =StringCipher.decrypt("");
        String value97 =StringCipher.decrypt("");
        String value98 =StringCipher.decrypt("");
        String value99 =StringCipher.decrypt("");
        String value100 =StringCipher.decrypt("");
        String value101 =StringCipher.decrypt("");
        String value102 =StringCipher.decrypt("");
        String value103 =StringCipher.decrypt("");
        String value104 =StringCipher.decrypt("");
        String value105 =StringCipher.decrypt("");
        String value106 =StringCipher.decrypt("");
        String value107 =StringCipher.decrypt("");
        String value108 =StringCipher.decrypt("");
        String value109 =StringCipher.decrypt("");
        String value110 =StringCipher.decrypt("");
        String value111 =StringCipher.decrypt("");
        String value112 =StringCipher.decrypt("");
        String value113 =StringCipher.decrypt("");
        String value114 =StringCipher.decrypt("");
        String value115 =StringCipher.decrypt("");
        String value116 =StringCipher.decrypt("");
        String value117 =StringCipher.decrypt("");
        String value118 =StringCipher.decrypt("");
        String value119 =StringCipher.decrypt("");
        String value120 =StringCipher.decrypt("");
        String value121 =StringCipher.decrypt("");
        String value122 =StringCipher.decrypt("");
        String value123 =StringCipher.decrypt("");
        String value124 =StringCipher.decrypt("");
        String value125 =StringCipher.decrypt("");
        String value126 =StringCipher.decrypt("");
        String value127 =StringCipher.decrypt("");
        String value128 =StringCipher.decrypt("");
        String value129 =StringCipher.decrypt("");
        String value130 =StringCipher.decrypt("");
        String value131 =StringCipher.decrypt("");
        String value132 =StringCipher.decrypt("");
        String value133 =StringCipher.decrypt("");
        String value134 =StringCipher.decrypt("");
        String value135 =StringCipher.decrypt("");
        String value136 =StringCipher.decrypt("");
        String value137 =StringCipher.decrypt("");
        String value138 =StringCipher.decrypt("");
        String value139 =StringCipher.decrypt("");
        String value140 =StringCipher.decrypt("");
        String value141 =StringCipher.decrypt("");
        String value142 =StringCipher.decrypt("");
        String value143 =StringCipher.decrypt("");
        String value144 =StringCipher.decrypt("");
    }

    public interface ConstantsGroupJ {
        String value1 =StringCipher.decrypt("");
        String value2 =StringCipher.decrypt("");
        String value3 =StringCipher.decrypt("");
        String value4 =StringCipher.decrypt("");
        String value5 =StringCipher.decrypt("");
        String value6 =StringCipher.decrypt("");
        String value7 =StringCipher.decrypt("");
        String value8 =StringCipher.decrypt("");
        String value9 =StringCipher.decrypt("");
        String value10 =StringCipher.decrypt("");
        String value11 =StringCipher.decrypt("");
        String value12 =StringCipher.decrypt("");
        String value13 =StringCipher.decrypt("");
        String value14 =StringCipher.decrypt("");
        String value15 =StringCipher.decrypt("");
        String value16 =StringCipher.decrypt("");
        String value17 =StringCipher.decrypt("");
        String value18 =StringCipher.decrypt("");
        String value19 =StringCipher.decrypt("");
        String value20 =StringCipher.decrypt("");
        String value21 =StringCipher.decrypt("");
        String value22 =StringCipher.decrypt("");
        String value23 =StringCipher.decrypt("");
        String value24 =StringCipher.decrypt("");
        String value25 =StringCipher.decrypt("");
        String value26 =StringCipher.decrypt("");
        String value27 =StringCipher.decrypt("");
    }

    /**
     * Twenty-five values, value1 through value25. The fields are named only by number, so code
     * that refers to them depends on the exact suffix.
     */
    public interface ConstantsGroupK {
        String value1 =StringCipher.decrypt("");
        String value2 =StringCipher.decrypt("");
        String value3 =StringCipher.decrypt("");
        String value4 =StringCipher.decrypt("");
        String value5 =StringCipher.decrypt("");
        String value6 =StringCipher.decrypt("");
        String value7 =StringCipher.decrypt("");
        String value8 =StringCipher.decrypt("");
        String value9 =StringCipher.decrypt("");
        String value10 =StringCipher.decrypt("");
        String value11 =StringCipher.decrypt("");
        String value12 =StringCipher.decrypt("");
        String value13 =StringCipher.decrypt("");
        String value14 =StringCipher.decrypt("");
        String value15 =StringCipher.decrypt("");
        String value16 =StringCipher.decrypt("");
        String value17 =StringCipher.decrypt("");
        String value18 =StringCipher.decrypt("");
        String value19 =StringCipher.decrypt("");
        String value20 =StringCipher.decrypt("");
        String value21 =StringCipher.decrypt("");
        String value22 =StringCipher.decrypt("");
        String value23 =StringCipher.decrypt("");
        String value24 =StringCipher.decrypt("");
        /**
         * This is the last field of the final group. A field added after it joins group K's
         * initialization sequence and runs after value25. Renaming or renumbering an existing
         * field makes any code that uses the old name fail to compile.
         */
        String value25 =StringCipher.decrypt("");
    }

}
