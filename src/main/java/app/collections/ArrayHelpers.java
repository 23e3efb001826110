/*
 * Supplies the sparse maps with shared zero-length arrays, power-of-two growth sizes and binary
 * searches limited to the first size entries of their sorted key arrays. The limit matters because
 * slots past the map's size are not part of its keys.
 */
package app.collections;

import java.util.Arrays;

/**
 * Shared empty arrays, capacity rounding and the binary searches that IntSparseMap and
 * LongSparseMap rest on.
 */
class ArrayHelpers {
    static final int[] EMPTY_INTS = new int[0];
    static final long[] EMPTY_LONGS = new long[0];
    static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * A capacity of at least need elements, rounded up to a power of two (4 at the least), so
     * that repeated growth doubles.
     */
    static int idealIntArraySize(int need) {
        return roundUp(need);
    }

    static int idealLongArraySize(int need) {
        return roundUp(need);
    }

    private static int roundUp(int need) {
        // Numbers of 4 or less give 4. Above that, highestOneBit(need - 1) doubled is the next
        // power of two at or above need: 5 gives 4 << 1 = 8, 8 gives 8, and 9 gives 16.
        return need <= 4 ? 4 : Integer.highestOneBit(need - 1) << 1;
    }

    /**
     * Searches the first size entries of the sorted array. Returns the index of value, or the
     * complement of the index where it would be inserted, as Arrays.binarySearch does.
     */
    static int binarySearchInts(int[] array, int size, int value) {
        // Limiting the search to size keeps the unused slots past the last key out of it.
        return Arrays.binarySearch(array, 0, size, value);
    }

    static int binarySearchLongs(long[] array, int size, long value) {
        return Arrays.binarySearch(array, 0, size, value);
    }
}
