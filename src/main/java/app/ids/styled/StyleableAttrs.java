/*
 * Holds fixed arrays of attribute ids and small int constants meant as index offsets into them.
 * All members are public static final, so a caller reads a value from an array by position, for
 * example attrIdsA[kindOne].
 */
package app.ids.styled;

/**
 * Attribute id arrays for reading styled attributes, and index offsets into them.
 */
public final class StyleableAttrs{

    /**
     * The values 0 to 2 are valid positions in every array except attrIdsH and attrIdsL, which
     * have only two elements, so modeTwo fits only the longer arrays.
     */
    public static final int modeZero = 0;
    public static final int modeOne = 1;
    public static final int modeTwo = 2;
    public static final int kindZero = 0;
    public static final int kindOne = 1;
    public static final int[] attrIdsA = {
        0x010101a5, 0x0101031f, 0x01010647, 0x7f040029,
        0x7f04009c
    };
    public static final int[] attrIdsB = {
        0x7f040083, 0x7f040084, 0x7f040085, 0x7f040086,
        0x7f040087, 0x7f040088, 0x7f040089
    };
    public static final int[] attrIdsC = {
        0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
        0x01010570, 0x7f040081, 0x7f04008a, 0x7f04008b,
        0x7f04008c, 0x7f040114
    };
    public static final int[] attrIdsD = {
        0x01010003, 0x010100d0, 0x010100d1
    };
    /**
     * The two ids here also appear in attrIdsD, but at positions 0 and 1 instead of 0 and 2, so an
     * offset into attrIdsD does not carry over to this array.
     */
    public static final int[] attrIdsH = {
        0x01010003, 0x010100d1
    };
    public static final int[] attrIdsK = {
        0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2,
        0x010101a3, 0x010101a4, 0x01010201, 0x0101020b,
        0x01010510, 0x01010511, 0x01010512, 0x01010513
    };
    public static final int[] attrIdsL = {
        0x010101a5, 0x01010514
    };
};
