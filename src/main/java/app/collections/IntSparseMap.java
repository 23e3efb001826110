package app.collections;

/**
 * Maps int keys to Object values.
 *
 */
public class IntSparseMap<E> implements Cloneable {
    /**
     * Sentinel marking a dead slot in values. Identity comparison keeps it distinct from any
     * caller's value.
     */
    private static final Object deletedMarker = new Object();
    /**
     * When true, slots below count may hold deletedMarker, so index-based reads compact first.
     */
    private boolean garbage = false;

    /**
     * Creates a new map containing no mappings.
     */
    public IntSparseMap() {
        this(10);
    }

  
    /**
     * Zero capacity shares the empty arrays, so the first insert always allocates.
     */
    public IntSparseMap(int initialCapacity) {
        if (initialCapacity == 0) {
            keys = ArrayHelpers.EMPTY_INTS;
            values = ArrayHelpers.EMPTY_OBJECTS;
        } else {
            initialCapacity = ArrayHelpers.idealIntArraySize(initialCapacity);
            keys = new int[initialCapacity];
            values = new Object[initialCapacity];
        }
    }

    /**
     * Moves live entries down over marked ones in key order and nulls the freed value slots.
     * Example: [a, X, b] with X marked becomes [a, b], count 2.
     */
    private  void compact() {
        int n = this.count;
        int o = 0;
        int[] keys = this.keys;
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
     * A key above the current largest goes straight to the end. Any other key falls back to put.
     */
    public void append(int key, E value) {
        if (this.count != 0 && key <= keys[this.count - 1]) {
            put(key, value);
            return;
        }
        // Compaction only when full lets dead slots be reused before growing.
        if (garbage && this.count >= keys.length) {
            compact();
        }

        int pos = this.count;
        if (pos >= keys.length) {
            int n = ArrayHelpers.idealIntArraySize(pos + 1);

            int[] nKeys = new int[n];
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
    public IntSparseMap<E> clone() {
        IntSparseMap<E> clone = null;
        try {
            clone = (IntSparseMap<E>) super.clone();
            // Copying both arrays keeps the two maps structurally independent. The values
            // themselves are shared.
            clone.keys = this.keys.clone();
            clone.values = this.values.clone();
        } catch (final CloneNotSupportedException e) {
            // Containers are Cloneable via the implementation of the clone()
            // method within this class.
            throw new AssertionError(e);
        }
        return clone;
    }

  
    public E get(int key) {
        return getOrDefault(key, null);
    }


    /**
     * A found slot holding deletedMarker is reported as missing.
     */
    public E getOrDefault(int key, E valueIfKeyNotFound) {
        int i = ArrayHelpers.binarySearchInts(keys, this.count, key);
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
    public int keyAt(int index) {

        // Compacting first means index skips dead slots.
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
    public void put(int key, E value) {
        int i = ArrayHelpers.binarySearchInts(keys, this.count, key);

        if (i >= 0) {
            values[i] = value;
        } else {
            // A negative search result is the complement of the insertion point.
            i = ~i;

            // A dead slot at the insertion point sits between smaller and larger keys, so taking
            // it over keeps the order without a shift.
            if (i < this.count && values[i] == deletedMarker) {
                keys[i] = key;
                values[i] = value;
                return;
            }

            if (garbage && this.count >= keys.length) {
                compact();

                // Search again because indices may have changed.
                i = ~ArrayHelpers.binarySearchInts(keys, this.count, key);
            }

            int pos = this.count;
            if (pos >= keys.length) {
                int n = ArrayHelpers.idealIntArraySize(pos + 1);

                int[] nKeys = new int[n];
                Object[] nValues = new Object[n];

                System.arraycopy(keys, 0, nKeys, 0, keys.length);
                System.arraycopy(values, 0, nValues, 0, values.length);

                keys = nKeys;
                values = nValues;
            }

            // Moves the tail right by one to free slot i. Capacity is already above count.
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
     * Returns the number of key-value mappings that this map
     * currently stores.
     * @return The number of key-value mappings that this map
     *         currently stores.
     */
    public int size() {
        // Without compaction, count would include dead slots.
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

            int key = keyAt(i);
            buffer.append(key);
            buffer.append('=');
            E value = valueAt(i);

            // Printing the map as its own value would recurse, so a label is used instead.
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
     * Keys in 0..count-1 are strictly ascending. Anything past count is unused capacity.
     */
    private int count;
    private int[] keys;
    private Object[] values;
}
