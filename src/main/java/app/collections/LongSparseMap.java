package app.collections;

/**
 * Maps long keys to Object values.
 *
 */
public class LongSparseMap<E> implements Cloneable {
    /**
     * Sentinel stored in values for removed entries. It is compared by identity, so no caller's
     * value can ever equal it.
     */
    private static final Object deletedMarker = new Object();
    /**
     * True when some slot below count may hold deletedMarker. Index-based reads compact first.
     */
    private boolean garbage = false;

    /**
     * Creates a new map containing no mappings.
     */
    public LongSparseMap() {
        this(10);
    }

  
    public LongSparseMap(int initialCapacity) {
        if (initialCapacity == 0) {
            keys = ArrayHelpers.EMPTY_LONGS;
            values = ArrayHelpers.EMPTY_OBJECTS;
        } else {
            initialCapacity = ArrayHelpers.idealLongArraySize(initialCapacity);
            keys = new long[initialCapacity];
            values = new Object[initialCapacity];
        }
    }

    /**
     * Slides live entries down over deleted ones, keeping key order, and nulls the vacated value
     * slots. Example: values [a, X, b] with X deleted becomes [a, b] and count 2.
     */
    private  void compact() {
        int n = this.count;
        int o = 0;
        long[] keys = this.keys;
        Object[] values = this.values;
        for (int i = 0; i < n; i++) {
            Object val = values[i];
            if (val != deletedMarker) {
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = val;
                    values[i] = null;
                }
                o++;
            }
        }
        garbage = false;
        this.count = o;
    }


    /**
     * Fast path for a key larger than every current key: store it at the end without searching or
     * shifting.
     */
    public void append(long key, E value) {
        if (this.count != 0 && key <= keys[this.count - 1]) {
            put(key, value);
            return;
        }
        // Compacts only when full, so deleted slots are reclaimed before the arrays grow.
        if (garbage && this.count >= keys.length) {
            compact();
        }

        int pos = this.count;
        if (pos >= keys.length) {
            int n = ArrayHelpers.idealLongArraySize(pos + 1);

            long[] nKeys = new long[n];
            Object[] nValues = new Object[n];

            System.arraycopy(keys, 0, nKeys, 0, keys.length);
            System.arraycopy(values, 0, nValues, 0, values.length);
            keys = nKeys;
            values = nValues;
        }
        keys[pos] = key;
        values[pos] = value;
        this.count = pos + 1;
    }

    /**
     * Removes all key-value mappings from this map.
     */
    public void clear() {
        int n = this.count;
        Object[] values = this.values;

        for (int i = 0; i < n; i++) {
            values[i] = null;
        }

        this.count = 0;
        garbage = false;
    }

    /**
     * Creates and returns a copy of this map. The copy will
     * contain shallow copies of the items in this map (the keys 
     * and values themselves are not cloned).
     * 
     * @return A shallow copy of this map.
     */
    @Override
    @SuppressWarnings({ "unchecked", "unused" })
    public LongSparseMap<E> clone() {
        LongSparseMap<E> clone = null;
        try {
            clone = (LongSparseMap<E>) super.clone();
            // The arrays are copied, so later changes to either map leave the other alone. Values
            // stay shared, and count and garbage carry over.
            clone.keys = this.keys.clone();
            clone.values = this.values.clone();
        } catch (final CloneNotSupportedException e) {
            // Containers are Cloneable via the implementation of the clone()
            // method within this class.
            throw new AssertionError(e);
        }
        return clone;
    }

  
    public E get(long key) {
        return getOrDefault(key, null);
    }


    /**
     * Removed keys stay in keys until compaction, so a hit on deletedMarker counts as absent.
     * Nothing is compacted here.
     */
    public E getOrDefault(long key, E valueIfKeyNotFound) {
        int i = ArrayHelpers.binarySearchLongs(keys, this.count, key);
        if (i >= 0) {
            if (values[i] == deletedMarker) {
                return valueIfKeyNotFound;
            } else {
                return (E) values[i];
            }
        }
        return valueIfKeyNotFound;
    }

    /**
     * Given an index in the range {@code 0...size()-1}, returns the key from
     * the <var>index</var>th key-value mapping that this map stores.
     * 
     * <p>The keys corresponding to indices in ascending order are guaranteed to
     * be in ascending order, e.g., {@code keyAt(0)} will return the smallest
     * key and {@code keyAt(size()-1)} will return the largest key.</p>
     * 
     * @param index The index from which to return the key. Ideally, this
     *            should be in the range {@code 0...size()-1} as described above,
     *            but this is not enforced.
     * @return The key stored at the given index.
     * @see #valueAt(int)
     */
    public long keyAt(int index) {

        // Compacting first makes index count live entries only.
        if (garbage) {
            compact();
        }

        return keys[index];
    }

    /**
     * Adds a mapping from the specified key to the specified value, replacing
     * the previous mapping from the specified key if there was one.
     * 
     * @param key The key to add.
     * @param value The value to add.
     */
    public void put(long key, E value) {
        int i = ArrayHelpers.binarySearchLongs(keys, this.count, key);

        if (i >= 0) {
            values[i] = value;
        } else {
            // The search returns the complement of the insertion point when the key is absent.
            i = ~i;

            // A deleted slot at the insertion point lies between the right neighbours, so reusing
            // it keeps keys sorted without shifting.
            if (i < this.count && values[i] == deletedMarker) {
                keys[i] = key;
                values[i] = value;
                return;
            }

            if (garbage && this.count >= keys.length) {
                compact();

                // Search again because indices may have changed.
                i = ~ArrayHelpers.binarySearchLongs(keys, this.count, key);
            }

            int pos = this.count;
            if (pos >= keys.length) {
                int n = ArrayHelpers.idealLongArraySize(pos + 1);

                long[] nKeys = new long[n];
                Object[] nValues = new Object[n];

                System.arraycopy(keys, 0, nKeys, 0, keys.length);
                System.arraycopy(values, 0, nValues, 0, values.length);

                keys = nKeys;
                values = nValues;
            }

            // Opens slot i by shifting the tail right. There is room because count is below length
            // here.
            if (this.count - i != 0) {
                System.arraycopy(keys, i, keys, i + 1, this.count - i);
                System.arraycopy(values, i, values, i + 1, this.count - i);
            }
            keys[i] = key;
            values[i] = value;
            this.count++;
        }
    }

    /**
     * Removes the mapping from the specified key, if there was any.
     * 
     * @param key The key of the mapping to remove.
     */
    public void remove(long key) {
        // Removal only marks the value and keeps the key, so the order holds. An absent or already
        // removed key changes nothing.
        int i = ArrayHelpers.binarySearchLongs(keys, this.count, key);

        if (i >= 0) {
            if (values[i] != deletedMarker) {
                values[i] = deletedMarker;
                garbage = true;
            }
        }
    }

    /**
     * Returns the number of key-value mappings that this map
     * currently stores.
     * @return The number of key-value mappings that this map
     *         currently stores.
     */
    public int size() {
        // count includes deleted slots until compaction.
        if (garbage) {
            compact();
        }

        return this.count;
    }

   
    public E valueAt(int index) {
        if (garbage) {
            compact();
        }

        return (E) values[index];
    }

    /**
     * {@inheritDoc}
     * 
     * <p>This implementation composes a string by iterating over its mappings.
     */

    @Override
    public String toString() {

        if (size() <= 0) {
            return "{}";
        }

        StringBuilder buffer = new StringBuilder(this.count * 28);
        buffer.append('{');
        for (int i = 0; i < this.count; i++) {
            if (i > 0) {
                buffer.append(", ");
            }

            long key = keyAt(i);
            buffer.append(key);
            buffer.append('=');
            E value = valueAt(i);

            // A map stored as its own value prints a label instead of recursing forever.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');

        return buffer.toString();
    }

    /**
     * Entries 0..count-1 hold strictly ascending keys, and their values may be deletedMarker.
     * Slots from count on are spare.
     */
    private int count;
    private long[] keys;
    private Object[] values;
}
