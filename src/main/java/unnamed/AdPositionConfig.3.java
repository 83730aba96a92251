/*
 * Holds a large set of text, numeric, flag, list and JSON settings as private fields of a record
 * that extends BaseRecord. It also declares integer option constants and two strings computed by
 * StringDecoder when the class loads. The one behaviour shown is an overridden hashCode that
 * starts from the parent's hash and folds in the values returned by a long, fixed sequence of
 * getters. Primitive values are mixed arithmetically, while object values use their own hash or a
 * constant when null. Two instances whose getters return equal values at every position therefore
 * produce the same hash, provided their parent hashes match.
 */
package unnamed;

import java.util.List;

import org.json.JSONObject;

/**
 * Fields here sit on top of BaseRecord, and hashCode starts from BaseRecord's own hash, so any
 * change to the parent's hashing changes every value computed below.
 */
public class AdPositionConfig extends BaseRecord {
    /**
     * Constants with the same leading digit share a value: the three 4-named ones all equal 4, the
     * 1-, 2- and 3-named groups repeat 1, 2 and 3, and both 0-named ones equal 0, so a comparison
     * against one of them also matches every other member of its group.
     */
    public static final int OPTION_4_1 = 4;
    public static final int OPTION_1_1 = 1;
    public static final int OPTION_4_2 = 4;
    public static final int OPTION_3_1 = 3;
    public static final int OPTION_2_1 = 2;
    public static final int OPTION_1_2 = 1;
    public static final int OPTION_0_1 = 0;
    public static final int OPTION_2_2 = 2;
    public static final int OPTION_3_2 = 3;
    public static final int OPTION_0_2 = 0;
    public static final int OPTION_4_3 = 4;
    /**
     * This is the only negative option value; -1 lies outside the 0 to 4 range that the other
     * constants cover.
     */
    public static final int OPTION_MINUS_1 = -1;
    public static final int OPTION_1_3 = 1;
    public static final int OPTION_3_3 = 3;
    public static final int OPTION_2_3 = 2;
    /**
     * Both texts are computed once, during class initialization, by passing fixed inputs through
     * StringDecoder.decode; an exception thrown there would surface as a class initialization
     * error the first time this class is used.
     */
    public static final String DECODED_TEXT_1 = StringDecoder.decode("XgNA");
    public static final String DECODED_TEXT_2 = StringDecoder.decode("TgNQ");
    private String text1;
    /**
     * One of the two list-valued fields, the other being textList2 further down; like every
     * reference field without an initializer, both start as null.
     */
    private List<String> textList1;
    private String text2;
    private int number1;
    private int number2;
    private String text3;
    private String text4;
    private String text5;
    private String text6;
    private String text7;
    private String text8;
    private String text9;
    private String text10;
    private String text11;
    private int number3;
    private long longValue1;
    private long longValue2;
    private String text12;
    private String text13;
    private String text14;
    private boolean flag1;
    private String text15;
    private String text16;
    private String text17;
    /**
     * A boxed Boolean, so it can hold null as a third state besides true and false, unlike the
     * primitive boolean fields, which start as false.
     */
    private Boolean optionalFlag1;
    private boolean flag2;
    private String text18;
    private String text19;
    private long longValue3;
    private String text20;
    private String text21;
    private String text22;
    private long longValue4;
    private int number4;
    private int number5;
    private String text23;
    private String text24;
    private int number6;
    private String text25;
    private int number7;
    /**
     * A boxed Long that starts as null rather than 0, so an absent value is distinguishable from a
     * stored zero; longValue1 to longValue7 start at 0.
     */
    private Long optionalLong;
    private double decimal1;
    private long longValue5;
    private String text26;
    private String text27;
    private double decimal2;
    private String text28;
    private boolean flag3;
    private String text29;
    private int number8;
    private String text30;
    private String text31;
    private String text32;
    private String text33;
    /**
     * A boxed Double that starts as null, unlike the primitive decimal fields, which start at 0.0
     * or at the -1.0 set below.
     */
    private Double optionalDecimal;
    private String text34;
    private boolean flag4;
    private String text35;
    private int number9;
    private String text36;
    private String text37;
    private List<String> textList2;
    private int number10;
    private JSONObject json;
    private String text38;
    private String text39;
    private long longValue6;
    private boolean flag5;
    private boolean flag6;
    private String text40;
    private String text41;
    private String text42;
    private String text43;
    private int number11;
    private long longValue7;
    private String text44;
    private String text45;
    private String text46;
    private Boolean optionalFlag2;
    private String text47;
    private int number12;
    private int number13;
    private String text48;
    private double decimal3;
    private String text49;
    private String text50;
    /**
     * Starts at -1 instead of the default 0, as do the two doubles that follow, so an unset value
     * differs from a genuine zero.
     */
    private long longValue8 = -1L;
    private double decimal4 = -1.0;
    private double decimal5 = -1.0;
    /**
     * The explicit 0 is the same value an int field would have without an initializer.
     */
    private int number14 = 0;

    /**
     * Builds the hash by repeating result = result * 59 + part, so each part's weight depends on
     * its position: reordering, adding or removing a getter call changes the hash of every
     * instance. Int overflow wraps around silently, which is harmless here. Because the result
     * reflects getter values at call time, changing a record while it is a key in a hash-based map
     * or set makes it unreachable there.
     */
    @Override
    public int hashCode() {
        // Captured before any getter runs, so the elapsed time measured at the end covers the
        // whole computation.
        long startTime = System.currentTimeMillis();
        // Seeds the result with the parent's hash times 59 plus the first int; for example, a
        // parent hash of 2 and a value of 5 give 2 * 59 + 5 = 123, which the next step multiplies
        // by 59 again.
        int result = super.hashCode() * 59 + getIntProperty1();
        long longProperty1 = getLongProperty1();
        // Each long is folded into 32 bits by XORing its high half onto its low half; the shift
        // binds tighter than the XOR. For example, 0x1_0000_0002 shifted right by 32 is 0x1, the
        // XOR gives 0x1_0000_0003, and the int cast keeps 3.
        result = result * 59 + (int) (longProperty1 ^ longProperty1 >>> 32);
        result = result * 59 + getIntProperty2();
        result = result * 59 + getIntProperty3();
        result = result * 59 + getIntProperty4();
        result = result * 59 + getIntProperty5();
        result = result * 59 + getIntProperty6();
        // Each double is first turned into its IEEE bit pattern and then folded like a long, so
        // 0.0 and -0.0 give different contributions, while every NaN collapses to one canonical
        // pattern and hashes alike.
        long doubleBits1 = Double.doubleToLongBits(getDoubleProperty1());
        result = result * 59 + (int) (doubleBits1 ^ doubleBits1 >>> 32);
        long doubleBits2 = Double.doubleToLongBits(getDoubleProperty2());
        result = result * 59 + (int) (doubleBits2 ^ doubleBits2 >>> 32);
        long longProperty2 = getLongProperty2();
        result = result * 59 + (int) (longProperty2 ^ longProperty2 >>> 32);
        long longProperty3 = getLongProperty3();
        result = result * 59 + (int) (longProperty3 ^ longProperty3 >>> 32);
        long longProperty4 = getLongProperty4();
        result = result * 59 + (int) (longProperty4 ^ longProperty4 >>> 32);
        long longProperty5 = getLongProperty5();
        result = result * 59 + (int) (longProperty5 ^ longProperty5 >>> 32);
        long longProperty6 = getLongProperty6();
        result = result * 59 + (int) (longProperty6 ^ longProperty6 >>> 32);
        long longProperty7 = getLongProperty7();
        result = result * 59 + (int) (longProperty7 ^ longProperty7 >>> 32);
        long doubleBits3 = Double.doubleToLongBits(getDoubleProperty3());
        result = result * 59 + (int) (doubleBits3 ^ doubleBits3 >>> 32);
        long doubleBits4 = Double.doubleToLongBits(getDoubleProperty4());
        result = result * 59 + (int) (doubleBits4 ^ doubleBits4 >>> 32);
        result = result * 59 + getIntProperty7();
        result = result * 59 + getIntProperty8();
        result = result * 59 + getIntProperty9();
        long longProperty8 = getLongProperty8();
        result = result * 59 + (int) (longProperty8 ^ longProperty8 >>> 32);
        long doubleBits5 = Double.doubleToLongBits(getDoubleProperty5());
        result = result * 59 + (int) (doubleBits5 ^ doubleBits5 >>> 32);
        long doubleBits6 = Double.doubleToLongBits(getDoubleProperty6());
        result = result * 59 + (int) (doubleBits6 ^ doubleBits6 >>> 32);
        result = result * 59 + getIntProperty10();
        result = result * 59 + getIntProperty11();
        // Booleans add 79 for true and 97 for false rather than 1 and 0, so a false value still
        // moves the hash, and swapping two flags' values changes the result because of the
        // positional weighting.
        result = result * 59 + (isBooleanProperty1() ? 79 : 97);
        result = result * 59 + (isBooleanProperty2() ? 79 : 97);
        result = result * 59 + (isBooleanProperty3() ? 79 : 97);
        result = result * 59 + getIntProperty12();
        result = result * 59 + getIntProperty13();
        result = result * 59 + getIntProperty14();
        result = result * 59 + (isBooleanProperty4() ? 79 : 97);
        result = result * 59 + (isBooleanProperty5() ? 79 : 97);
        result = result * 59 + getIntProperty15();
        result = result * 59 + (isBooleanProperty6() ? 79 : 97);
        result = result * 59 + (isBooleanProperty7() ? 79 : 97);
        result = result * 59 + (isBooleanProperty8() ? 79 : 97);
        result = result * 59 + getIntProperty16();
        long doubleBits7 = Double.doubleToLongBits(getDoubleProperty7());
        result = result * 59 + (int) (doubleBits7 ^ doubleBits7 >>> 32);
        long doubleBits8 = Double.doubleToLongBits(getDoubleProperty8());
        result = result * 59 + (int) (doubleBits8 ^ doubleBits8 >>> 32);
        result = result * 59 + getIntProperty17();
        result = result * 59 + getIntProperty18();
        result = result * 59 + getIntProperty19();
        result = result * 59 + getIntProperty20();
        result = result * 59 + getIntProperty21();
        long doubleBits9 = Double.doubleToLongBits(getDoubleProperty9());
        result = result * 59 + (int) (doubleBits9 ^ doubleBits9 >>> 32);
        result = result * 59 + getIntProperty22();
        Long longObject = getLongObjectProperty();
        // Boxed values use their own hashCode, and 43 is used for null, so an absent value still
        // shifts the result; a null and a non-null value whose hash happens to be 43 contribute
        // the same amount.
        result = result * 59 + (longObject == null ? 43 : longObject.hashCode());
        Double doubleObject1 = getDoubleObjectProperty1();
        result = result * 59 + (doubleObject1 == null ? 43 : doubleObject1.hashCode());
        Boolean booleanObject1 = getBooleanObjectProperty1();
        result = result * 59 + (booleanObject1 == null ? 43 : booleanObject1.hashCode());
        Boolean booleanObject2 = getBooleanObjectProperty2();
        result = result * 59 + (booleanObject2 == null ? 43 : booleanObject2.hashCode());
        Boolean booleanObject3 = getBooleanObjectProperty3();
        result = result * 59 + (booleanObject3 == null ? 43 : booleanObject3.hashCode());
        Double doubleObject2 = getDoubleObjectProperty2();
        result = result * 59 + (doubleObject2 == null ? 43 : doubleObject2.hashCode());
        Boolean booleanObject4 = getBooleanObjectProperty4();
        result = result * 59 + (booleanObject4 == null ? 43 : booleanObject4.hashCode());
        String string1 = getStringProperty1();
        // Strings contribute their content-based hash, so equal text held in different String
        // objects gives the same contribution; the same null rule of 43 applies to each string in
        // this run.
        result = result * 59 + (string1 == null ? 43 : string1.hashCode());
        String string2 = getStringProperty2();
        result = result * 59 + (string2 == null ? 43 : string2.hashCode());
        String string3 = getStringProperty3();
        result = result * 59 + (string3 == null ? 43 : string3.hashCode());
        String string4 = getStringProperty4();
        result = result * 59 + (string4 == null ? 43 : string4.hashCode());
        String string5 = getStringProperty5();
        result = result * 59 + (string5 == null ? 43 : string5.hashCode());
        String string6 = getStringProperty6();
        result = result * 59 + (string6 == null ? 43 : string6.hashCode());
        String string7 = getStringProperty7();
        result = result * 59 + (string7 == null ? 43 : string7.hashCode());
        String string8 = getStringProperty8();
        result = result * 59 + (string8 == null ? 43 : string8.hashCode());
        String string9 = getStringProperty9();
        result = result * 59 + (string9 == null ? 43 : string9.hashCode());
        String string10 = getStringProperty10();
        result = result * 59 + (string10 == null ? 43 : string10.hashCode());
        String string11 = getStringProperty11();
        result = result * 59 + (string11 == null ? 43 : string11.hashCode());
        String string12 = getStringProperty12();
        result = result * 59 + (string12 == null ? 43 : string12.hashCode());
        String string13 = getStringProperty13();
        result = result * 59 + (string13 == null ? 43 : string13.hashCode());
        String string14 = getStringProperty14();
        result = result * 59 + (string14 == null ? 43 : string14.hashCode());
        String string15 = getStringProperty15();
        result = result * 59 + (string15 == null ? 43 : string15.hashCode());
        String string16 = getStringProperty16();
        result = result * 59 + (string16 == null ? 43 : string16.hashCode());
        String string17 = getStringProperty17();
        result = result * 59 + (string17 == null ? 43 : string17.hashCode());
        String string18 = getStringProperty18();
        result = result * 59 + (string18 == null ? 43 : string18.hashCode());
        String string19 = getStringProperty19();
        result = result * 59 + (string19 == null ? 43 : string19.hashCode());
        String string20 = getStringProperty20();
        result = result * 59 + (string20 == null ? 43 : string20.hashCode());
        String string21 = getStringProperty21();
        result = result * 59 + (string21 == null ? 43 : string21.hashCode());
        String string22 = getStringProperty22();
        result = result * 59 + (string22 == null ? 43 : string22.hashCode());
        String string23 = getStringProperty23();
        result = result * 59 + (string23 == null ? 43 : string23.hashCode());
        String string24 = getStringProperty24();
        result = result * 59 + (string24 == null ? 43 : string24.hashCode());
        String string25 = getStringProperty25();
        result = result * 59 + (string25 == null ? 43 : string25.hashCode());
        String string26 = getStringProperty26();
        result = result * 59 + (string26 == null ? 43 : string26.hashCode());
        String string27 = getStringProperty27();
        result = result * 59 + (string27 == null ? 43 : string27.hashCode());
        String string28 = getStringProperty28();
        result = result * 59 + (string28 == null ? 43 : string28.hashCode());
        String string29 = getStringProperty29();
        result = result * 59 + (string29 == null ? 43 : string29.hashCode());
        String string30 = getStringProperty30();
        result = result * 59 + (string30 == null ? 43 : string30.hashCode());
        String string31 = getStringProperty31();
        result = result * 59 + (string31 == null ? 43 : string31.hashCode());
        String string32 = getStringProperty32();
        result = result * 59 + (string32 == null ? 43 : string32.hashCode());
        String string33 = getStringProperty33();
        result = result * 59 + (string33 == null ? 43 : string33.hashCode());
        String string34 = getStringProperty34();
        result = result * 59 + (string34 == null ? 43 : string34.hashCode());
        String string35 = getStringProperty35();
        result = result * 59 + (string35 == null ? 43 : string35.hashCode());
        String string36 = getStringProperty36();
        result = result * 59 + (string36 == null ? 43 : string36.hashCode());
        String string37 = getStringProperty37();
        result = result * 59 + (string37 == null ? 43 : string37.hashCode());
        String string38 = getStringProperty38();
        result = result * 59 + (string38 == null ? 43 : string38.hashCode());
        String string39 = getStringProperty39();
        result = result * 59 + (string39 == null ? 43 : string39.hashCode());
        String string40 = getStringProperty40();
        result = result * 59 + (string40 == null ? 43 : string40.hashCode());
        String string41 = getStringProperty41();
        result = result * 59 + (string41 == null ? 43 : string41.hashCode());
        JSONObject jsonObject = getJsonProperty();
        // The JSON object contributes whatever its own hashCode returns, so whether two records
        // with equal-looking JSON hash alike depends entirely on that class's hashing.
        result = result * 59 + (jsonObject == null ? 43 : jsonObject.hashCode());
        String string42 = getStringProperty42();
        result = result * 59 + (string42 == null ? 43 : string42.hashCode());
        String string43 = getStringProperty43();
        result = result * 59 + (string43 == null ? 43 : string43.hashCode());
        String string44 = getStringProperty44();
        result = result * 59 + (string44 == null ? 43 : string44.hashCode());
        String string45 = getStringProperty45();
        result = result * 59 + (string45 == null ? 43 : string45.hashCode());
        List<String> list1 = getListProperty1();
        // List hashes follow the java.util.List contract of combining element hashes in order, so
        // the same strings in a different order give a different result, and an empty list
        // contributes differently from null.
        result = result * 59 + (list1 == null ? 43 : list1.hashCode());
        List<String> list2 = getListProperty2();
        result = result * 59 + (list2 == null ? 43 : list2.hashCode());
        String string46 = getStringProperty46();
        result = result * 59 + (string46 == null ? 43 : string46.hashCode());
        String string47 = getStringProperty47();
        result = result * 59 + (string47 == null ? 43 : string47.hashCode());
        String string48 = getStringProperty48();
        result = result * 59 + (string48 == null ? 43 : string48.hashCode());
        String string49 = getStringProperty49();
        result = result * 59 + (string49 == null ? 43 : string49.hashCode());
        String string50 = getStringProperty50();
        result = result * 59 + (string50 == null ? 43 : string50.hashCode());
        String string51 = getStringProperty51();
        result = result * 59 + (string51 == null ? 43 : string51.hashCode());
        String string52 = getStringProperty52();
        result = result * 59 + (string52 == null ? 43 : string52.hashCode());
        String string53 = getStringProperty53();
        result = result * 59 + (string53 == null ? 43 : string53.hashCode());
        String string54 = getStringProperty54();
        result = result * 59 + (string54 == null ? 43 : string54.hashCode());
        String string55 = getStringProperty55();
        result = result * 59 + (string55 == null ? 43 : string55.hashCode());
        // Prints the time spent when it exceeds the threshold
        long elapsed = System.currentTimeMillis() - startTime;
        // Elapsed milliseconds are compared with the fixed threshold, and a line is printed only
        // when the time is strictly greater; it holds just the elapsed value followed by the text
        // "ms)".
        if (elapsed > 1779188616483L) {
            System.out.println(elapsed + "ms)");
        }
        // The result is returned the same way whether or not the timing line was printed, because
        // the timing never feeds into the hash.
        return result;
    }
}
