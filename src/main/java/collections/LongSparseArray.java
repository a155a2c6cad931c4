package collections;

/**
 * Maps long keys to Objects. Keys are kept sorted in an array and looked up by binary search; removed entries are
 * only marked and compacted lazily.
 *
 * <p>It is possible to iterate over the items in this container using {@link #keyAt(int)} and {@link #valueAt(int)}.
 * Iterating over the keys using <code>keyAt(int)</code> with ascending values of the index will return the
 * keys in ascending order, or the values corresponding to the keys in ascending
 * order in the case of <code>valueAt(int)</code>.</p>
 */
public class LongSparseArray<E> implements Cloneable {
    /**
     * Removed entries keep their key and slot but point to this sentinel. The arrays stay sorted
     * until gc() compacts them.
     */
    private static final Object DELETED = new Object();
    private boolean needsGarbage = false;

    /**
     * Creates a new {@link LongSparseArray} with the default initial capacity of 10.
     */
    public LongSparseArray() {
        this(10);
    }

    /**
     * Creates a new {@link LongSparseArray}.
     *
     * @param initialCapacity The initial number of elements that the {@link LongSparseArray} should be able to hold
     *                        without needing to allocate more memory. If you supply an initial capacity of 0, the
     *                        sparse array will be initialized with a light-weight representation not requiring any
     *                        additional array allocations.
     */
    public LongSparseArray(int initialCapacity) {
        // A capacity of 0 uses the shared empty arrays. The first insert then allocates new ones
        // through the growth path.
        if (initialCapacity == 0) {
            keys = ArrayUtils.EMPTY_LONGS;
            values = ArrayUtils.EMPTY_OBJECTS;
        } else {
            initialCapacity = ArrayUtils.idealSize(initialCapacity);
            keys = new long[initialCapacity];
            values = new Object[initialCapacity];
        }
    }

    /**
     * Compacts live entries toward the front and keeps their order. For keys [1,2,3] with values
     * [a,DELETED,c], the result is keys [1,3] and size 2. Moved-from slots are nulled so their
     * values are released.
     */
    private void gc() {
        int n = size;
        int o = 0;
        long[] keys = this.keys;
        Object[] values = this.values;

        for (int i = 0; i < n; i++) {
            Object val = values[i];

            if (val != DELETED) {
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = val;
                    values[i] = null;
                }

                o++;
            }
        }

        needsGarbage = false;
        size = o;
    }

    /**
     * Adds a mapping from the specified key to the specified value, <b>replacing the previous mapping</b> from the
     * specified key if there was one. <p>This runs in amortized O(1) time, as long as the key being added is greater
     * than any existing key in the map.</p>
     *
     * @param key   the key index at which to add the value.
     * @param value the value to add.
     */
    public void append(long key, E value) {
        // Keys that are not larger than the last slot's key go through put. The last key may
        // belong to a deleted slot, but it still orders correctly.
        if (size != 0 && key <= keys[size - 1]) {
            put(key, value);
            return;
        }

        // Compaction runs only when the arrays are full, so it can free a slot before the array
        // would otherwise have to grow.
        if (needsGarbage && size >= keys.length) {
            gc();
        }

        int pos = size;

        if (pos >= keys.length) {
            int n = ArrayUtils.idealSize(pos + 1);

            long[] nkeys = new long[n];
            Object[] nvalues = new Object[n];
            System.arraycopy(keys, 0, nkeys, 0, keys.length);
            System.arraycopy(values, 0, nvalues, 0, values.length);

            keys = nkeys;
            values = nvalues;
        }

        keys[pos] = key;
        values[pos] = value;
        size = pos + 1;
    }

    /**
     * Removes all key-value mappings from this {@link LongSparseArray}.
     */
    public void clear() {
        // Only values are cleared. Stale keys past size are never read.
        int n = size;
        Object[] values = this.values;

        for (int i = 0; i < n; i++) {
            values[i] = null;
        }

        size = 0;
        needsGarbage = false;
    }

    @Override
    public LongSparseArray<E> clone() {
        LongSparseArray<E> clone = null;
        try {
            clone = (LongSparseArray<E>) super.clone();
            // The key and value arrays are copied, but the stored values themselves are shared
            // with the original.
            clone.keys = keys.clone();
            clone.values = values.clone();
        } catch (CloneNotSupportedException cnse) {
            // Cannot occur, since this class implements Cloneable.
            throw new AssertionError(cnse);
        }
        return clone;
    }

    /**
     * Returns <code>true</code> if the specified key has a mapping in this collection.
     */
    public boolean containsKey(long key) {
        return indexOfKey(key) >= 0;
    }

    /**
     * Gets the {@link Object} mapped from the specified key, or <code>null</code> if no such mapping has been made.
     */
    public E get(long key) {
        return getOrDefault(key, null);
    }

    /**
     * Gets the {@link Object} mapped from the specified key, or the specified {@link Object} if no such mapping has
     * been made.
     */
    public E getOrDefault(long key, E valueIfKeyNotFound) {
        int i = ArrayUtils.binarySearch(keys, size, key);
        // No compaction is needed here. Deleted slots keep their keys, so the binary search stays
        // valid and only the sentinel has to be checked.
        return (i < 0 || values[i] == DELETED) ? valueIfKeyNotFound : (E) values[i];
    }

    /**
     * Returns the index for which {@link #keyAt} would return the specified key, or a negative number if
     * the specified key is not mapped.
     */
    public int indexOfKey(long key) {
        // Compacting first makes the returned index count only live entries, matching keyAt and
        // valueAt.
        if (needsGarbage) {
            gc();
        }

        return ArrayUtils.binarySearch(keys, size, key);
    }

    /**
     * Given an index in the range <code>0...size()-1</code>, returns the key from the <code>index</code>th key-value
     * mapping that this {@link LongSparseArray} stores.
     *
     * <p>The keys corresponding to indices in ascending order are guaranteed to be in ascending order, e.g.,
     * <code>keyAt(0)</code> will return the smallest key and <code>keyAt(size()-1)</code> will return the largest
     * key.</p>
     *
     * @see #valueAt(int)
     * @see #indexOfKey(long)
     * @see #size()
     */
    public long keyAt(int index) {
        if (needsGarbage) {
            gc();
        }

        return keys[index];
    }

    /**
     * Adds a mapping from the specified key to the specified value, replacing the previous mapping from the specified
     * key if there was one.
     *
     * @param key   the key index at which to add the value.
     * @param value the value to add.
     */
    public void put(long key, E value) {
        int i = ArrayUtils.binarySearch(keys, size, key);

        if (i >= 0) {
            values[i] = value;
        } else {
            // ~i is the insertion point, with keys[i-1] < key < keys[i]. Overwriting a deleted
            // slot there keeps the keys sorted.
            i = ~i;

            if (i < size && values[i] == DELETED) {
                keys[i] = key;
                values[i] = value;
                return;
            }

            if (needsGarbage && size >= keys.length) {
                gc();

                // Search again because indices may have changed.
                i = ~ArrayUtils.binarySearch(keys, size, key);
            }

            if (size >= keys.length) {
                int n = ArrayUtils.idealSize(size + 1);
                long[] nkeys = new long[n];
                Object[] nvalues = new Object[n];

                System.arraycopy(keys, 0, nkeys, 0, keys.length);
                System.arraycopy(values, 0, nvalues, 0, values.length);

                keys = nkeys;
                values = nvalues;
            }

            // Entries from i to size-1 shift right by one to open slot i.
            if (size - i != 0) {
                System.arraycopy(keys, i, keys, i + 1, size - i);
                System.arraycopy(values, i, values, i + 1, size - i);
            }

            keys[i] = key;
            values[i] = value;
            size++;
        }
    }

    /**
     * Removes the mapping from the specified key, if there was any.
     */
    public void remove(long key) {
        int i = ArrayUtils.binarySearch(keys, size, key);

        if (i >= 0) {
            // Removing an absent key, or one already removed, changes nothing.
            if (values[i] != DELETED) {
                values[i] = DELETED;
                needsGarbage = true;
            }
        }
    }

    /**
     * Removes the mapping at the given index.
     */
    public void removeAt(int index) {
        // The index addresses a raw slot. It matches keyAt and valueAt indices only after they
        // have compacted the array.
        if (values[index] != DELETED) {
            values[index] = DELETED;
            needsGarbage = true;
        }
    }

    /**
     * Returns the number of key-value mappings that this {@link LongSparseArray} currently stores.
     */
    public int size() {
        if (needsGarbage) {
            gc();
        }

        return size;
    }

    /**
     * Given an index in the range <code>0...size()-1</code>, returns the value from the <code>index</code>th key-value
     * mapping that this {@link LongSparseArray} stores.
     *
     * <p>The values corresponding to indices in ascending order are guaranteed to be associated with keys in ascending
     * order, e.g., <code>valueAt(0)</code> will return the value associated with the smallest key and
     * <code>valueAt(size()-1)</code> will return the value associated with the largest key.</p>
     *
     * @see #keyAt(int)
     */
    public E valueAt(int index) {
        if (needsGarbage) {
            gc();
        }

        return (E) values[index];
    }

    /**
     * Returns a new {@link String} instance containing a string representation of this class.
     */
    @Override
    public String toString() {
        // size() compacts first, so the loop below, which reads the size field directly, sees only
        // live entries.
        if (size() <= 0) {
            return "{}";
        }

        // The buffer is presized at about 28 characters per entry.
        StringBuilder stringBuilder = new StringBuilder(size * 28);
        stringBuilder.append('{');

        for (int i = 0; i < size; i++) {
            if (i > 0) {
                stringBuilder.append(", ");
            }

            long key = keyAt(i);
            stringBuilder.append(key);
            stringBuilder.append('=');

            Object value = valueAt(i);

            // A map stored as its own value prints a placeholder instead of recursing.
            if (value != this) {
                stringBuilder.append(value);
            } else {
                stringBuilder.append("(this Map)");
            }
        }

        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    private long[] keys;
    private Object[] values;
    private int size;
}
