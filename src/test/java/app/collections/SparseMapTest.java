/*
 * Exercises IntSparseMap and LongSparseMap through their public calls. It covers sorted order
 * under put and out-of-order append, missing keys, removal, growth from small capacities, clone
 * independence and a toString of a map that holds itself.
 */
package app.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SparseMapTest {

    @Test
    public void putAndAppendOutOfOrderKeepKeysSorted() {
        IntSparseMap<String> map = new IntSparseMap<>();
        map.put(5, "five");
        map.put(1, "one");
        // append with a key smaller than the last one must still land in sorted position, here
        // between 1 and 5.
        map.append(3, "three");
        map.append(9, "nine");
        // Putting an existing key replaces its value without adding an entry.
        map.put(5, "FIVE");
        assertEquals("{1=one, 3=three, 5=FIVE, 9=nine}", map.toString());
        assertEquals(4, map.size());
        assertEquals(3, map.keyAt(1));
        assertEquals("nine", map.valueAt(3));
    }

    @Test
    public void missingKeysGiveNullOrTheDefault() {
        LongSparseMap<String> map = new LongSparseMap<>();
        map.put(10L, "ten");
        assertNull(map.get(11L));
        assertEquals("none", map.getOrDefault(9L, "none"));
        assertEquals("ten", map.getOrDefault(10L, "none"));
        map.remove(10L);
        assertEquals("none", map.getOrDefault(10L, "none"));
    }

    @Test
    public void removedEntriesAreSkippedAndTheirSlotReused() {
        LongSparseMap<String> map = new LongSparseMap<>();
        map.put(1L, "a");
        map.put(2L, "b");
        map.put(3L, "c");
        map.remove(2L);
        // Removing a key that is absent leaves the size unchanged.
        map.remove(7L);
        assertEquals(2, map.size());
        assertEquals(3L, map.keyAt(1));
        assertEquals("c", map.valueAt(1));
        map.remove(3L);
        // Key 2 goes back in after its removal and comes out in order.
        map.put(2L, "B");
        assertEquals("{1=a, 2=B}", map.toString());
    }

    @Test
    public void growsPastItsInitialCapacity() {
        IntSparseMap<Integer> ints = new IntSparseMap<>(0);
        // Descending keys make every put land at index 0, starting from a capacity of 0.
        for (int k = 100; k > 0; k--) ints.put(k, k * 2);
        LongSparseMap<Integer> longs = new LongSparseMap<>(2);
        // append with rising keys grows from a capacity of 2 to 100 entries.
        for (int k = 0; k < 100; k++) longs.append(k * 1000L, k);
        assertEquals(100, ints.size());
        assertEquals(1, ints.keyAt(0));
        assertEquals(Integer.valueOf(200), ints.get(100));
        assertEquals(100, longs.size());
        assertEquals(Integer.valueOf(99), longs.get(99000L));
    }

    @Test
    public void cloneIsIndependentOfTheOriginal() {
        LongSparseMap<String> map = new LongSparseMap<>();
        map.put(1L, "a");
        LongSparseMap<String> copy = map.clone();
        copy.put(2L, "b");
        map.remove(1L);
        assertEquals("{}", map.toString());
        assertEquals("{1=a, 2=b}", copy.toString());
    }

    @Test
    public void toStringNamesAMapThatHoldsItself() {
        IntSparseMap<Object> map = new IntSparseMap<>();
        map.put(1, map);
        // A value that is the map itself prints as (this Map) rather than recursing.
        assertEquals("{1=(this Map)}", map.toString());
    }
}
