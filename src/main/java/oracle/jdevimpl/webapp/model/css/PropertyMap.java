/*
 * Maps CSS Property keys to values by each property's integer ID, not by hashCode or equals.
 * Entries live in a fixed table of 16 buckets chosen by the low four bits of the ID. Each bucket
 * is a singly linked chain kept in ascending ID order, which lets get, put, getEntry and remove
 * stop early. The table is created by the first put or getEntry and dropped by clear. The size
 * counter is raised in the Entry constructor, lowered by remove and reset by clear.
 */
package oracle.jdevimpl.webapp.model.css;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import oracle.jdevimpl.webapp.util.EmptyIterator;

public final class PropertyMap<V> implements Map<Property, V> {

    /**
     * Must stay a power of two so that ID & INDEX_MASK yields a bucket from 0 to 15; for example
     * ID 35 gives 35 & 15 = 3.
     */
    private static final int MAP_LENGTH = 16;
    private static final int INDEX_MASK = MAP_LENGTH-1;

    /**
     * Bucket heads, null until the first put or getEntry and again after clear; each chain is
     * sorted by ascending propertyID and holds no duplicate IDs.
     */
    private PropertyMap<V>.Entry<V>[] _mEntries;
    /**
     * Counts created entries, including ones getEntry added with a null value, so it can exceed
     * the number of non-null values.
     */
    private int _mSize;

    public PropertyMap() {
    }

    /**
     * containsValue, putAll and entrySet are not supported and always throw.
     */
    public boolean containsValue(Object value) {
        throw new UnsupportedOperationException();
    }

    public void putAll(Map<? extends Property, ? extends V> t) {
        throw new UnsupportedOperationException();
    }

    public Set<Map.Entry<Property, V>> entrySet() {
        throw new UnsupportedOperationException();
    }

    public int size() {
        return _mSize;
    }

    public boolean isEmpty() {
        return _mSize == 0;
    }

    /**
     * Returns false for a key whose entry holds null, since it relies on get.
     */
    public boolean containsKey(Object key) {
        return get(key) != null;
    }

    /**
     * Builds a new set on each call by turning every stored ID back into a Property; IDs for which
     * Property.getProperty gives null are left out, and an empty map yields the immutable empty
     * set.
     */
    public Set<Property> keySet() {
        if (_mSize > 0 && _mEntries != null) {
            // Sized to the entry count with load factor 1.0 so the set need not grow while at most
            // _mSize keys are added.
            Set<Property> set = new HashSet<Property>(_mSize, 1.0f);
            for (int i = 0; i < _mEntries.length; i++) {
                for (PropertyMap.Entry entry = _mEntries[i]; entry != null; entry = entry.next) {
                    Property prop =
                        Property.getProperty(entry.propertyID);
                    if (prop != null)
                        set.add(prop);
                }
            }
            return set;
        }
        return Collections.emptySet();
    }

    /**
     * Collects non-null values in bucket order, then ascending ID within a bucket; entries holding
     * null are skipped, so the result can be shorter than size().
     */
    public Collection<V> values() {
        if (_mSize > 0 && _mEntries != null) {
            Collection<V> col = new ArrayList<V>(_mSize);
            for (int i = 0; i < _mEntries.length; i++) {
                for (PropertyMap<V>.Entry<V> entry = _mEntries[i]; entry != null; entry = entry.next) {

                    V value = entry.getValue();
                    if (value != null)
                        col.add(value);
                }
            }
            return col;
        }
        return Collections.emptyList();
    }

    /**
     * Drops the whole table, so Entry objects handed out earlier by getEntry are no longer reached
     * by the map.
     */
    public void clear() {
        _mEntries = null;
        _mSize = 0;
    }

    /**
     * Returns the entry for the property, creating one with a null value if absent so the caller
     * can set its value directly; it follows the same insertion steps as put.
     */
    public PropertyMap.Entry getEntry(Property property) {
        int propID = property.ID;
        int indx = propID & INDEX_MASK;

        if (_mEntries == null) {
            PropertyMap<V>.Entry<V> entry = new Entry<V>();
            _mEntries = new PropertyMap.Entry[MAP_LENGTH];

            entry.propertyID = propID;
            _mEntries[indx] = entry;
            return entry;
        } else {
            PropertyMap<V>.Entry<V> entry = _mEntries[indx];
            if (entry == null) {
                entry = new Entry<V>();
                entry.propertyID = propID;
                _mEntries[indx] = entry;
                return entry;
            }

            while (true) {
                int eid = entry.propertyID;

                // A chain has no back links, so to insert before this node its contents move into
                // a new node linked after it, and this node takes the new ID; for example, chain
                // 19 -> 35 in bucket 3 given ID 3 becomes 3 -> 19 -> 35.
                if (propID < eid) {
                    // insert a new entry
                    PropertyMap<V>.Entry<V> newEntry = new Entry<V>();
                    newEntry.propertyID = eid;
                    newEntry.value = entry.value;
                    newEntry.next = entry.next;

                    entry.next = newEntry;
                    entry.propertyID = propID;
                    entry.value = null;
                    return entry;
                } else if (propID == eid) {
                    return entry;
                } else {
                    PropertyMap<V>.Entry<V> next = entry.next;

                    // Reached the chain's end, so the new ID is larger than every ID in this
                    // bucket and is appended.
                    if (next == null) {
                        // insert a new entry
                        entry.next = new Entry<V>();
                        entry.next.propertyID = propID;
                        return entry.next;
                    }
                    entry = next;
                }
            }
        }
    }

    /**
     * Casts without checking, so a key that is not a Property throws ClassCastException;
     * remove(Object) behaves the same way.
     */
    public V get(Object key) {
        return this.get((Property)key);
    }

    /**
   * Returns the value stored for the property.
   * @return the value, or null if there is none
   */
    public V get(Property property) {
        if (_mEntries == null) {
            return null;
        }

        int id = property.ID;
        PropertyMap<V>.Entry<V> entry = _mEntries[id & INDEX_MASK];
        // Chains are sorted, so the walk ends as soon as an ID larger than the one sought appears.
        while (entry != null) {
            int eid = entry.propertyID;
            if (id > eid) {
                entry = entry.next;
            } else if (id < eid) {
                // no more checking, we did not find entry
                return null;
            } else if (id == eid) {
                return entry.value;
            }
        }
        return null;
    }

    /**
   * Puts the new value in the map.
   * @return null if no change or old Value if it had changed
   */
    public V put(Property property, V value) {
        int propID = property.ID;
        int indx = propID & INDEX_MASK;

        if (_mEntries == null) {
            PropertyMap<V>.Entry<V> entry = new Entry<V>();
            _mEntries = new PropertyMap.Entry[MAP_LENGTH];

            entry.propertyID = propID;
            entry.value = value;
            _mEntries[indx] = entry;
            return null;
        } else {
            PropertyMap<V>.Entry<V> entry = _mEntries[indx];
            if (entry == null) {
                entry = new Entry<V>();
                entry.propertyID = propID;
                entry.value = value;
                _mEntries[indx] = entry;
                return null;
            } else {
                while (true) {
                    int eid = entry.propertyID;

                    // Same node shift as in getEntry, except the reused node receives the new
                    // value.
                    if (propID < eid) {
                        // insert a new entry
                        PropertyMap<V>.Entry<V> newEntry = new Entry<V>();
                        newEntry.propertyID = eid;
                        newEntry.value = entry.value;
                        newEntry.next = entry.next;

                        entry.next = newEntry;
                        entry.propertyID = propID;
                        entry.value = value;

                        return null;
                    } else if (propID == eid) {
                        // The old value is returned only when the stored reference differs;
                        // storing the same object again returns null, as does adding a new key, so
                        // null does not tell these cases apart.
                        V changed =
                            (entry.value != value) ? entry.value : null;
                        entry.value = value;
                        return changed;
                    } else {
                        PropertyMap<V>.Entry<V> next = entry.next;

                        if (next == null) {
                            // insert a new entry
                            entry.next = new Entry<V>();
                            entry.next.propertyID = propID;
                            entry.next.value = value;

                            return null;
                        }
                        entry = next;
                    }
                }
            }
        }
    }

    public V remove(Object key) {
        return this.remove((Property)key);
    }

    /**
     * Unlinks the entry with the property's ID and returns its value, or null if absent; a found
     * entry whose value is null also returns null.
     */
    public V remove(Property property) {
        if (_mEntries == null) {
            return null;
        } else {
            int id = property.ID;
            int indx = id & INDEX_MASK;

            PropertyMap<V>.Entry<V> entry = _mEntries[indx];

            if (entry == null) {
                return null;
            }

            // Head match: the bucket now starts at the following node.
            if (entry.propertyID == id) {
                _mEntries[indx] = entry.next;
                entry.next = null;
                _mSize--;
                return entry.value;
            }

            PropertyMap<V>.Entry<V> next = null;

            // Each step looks one node ahead so the predecessor is at hand for unlinking; an ID
            // smaller than the current node's means the sought ID is not in the chain.
            while (entry != null) {

                if (id < entry.propertyID) {
                    return null;
                }

                next = entry.next;
                if (next != null && id == next.propertyID) {
                    V rv = next.value;
                    entry.next = next.next;
                    _mSize--;
                    return rv;
                }
                entry = next;
            }
        }
        return null;
    }

    /**
     * Before the table exists this returns EmptyIterator's instance; otherwise an iterator that
     * yields stored values, null ones included.
     */
    public Iterator valuesIter() {
        if (_mEntries == null) {
            return EmptyIterator.getInstance();
        }
        return new PropertyIterator();
    }

    /**
     * Chain node whose key is the property's integer ID rather than the Property; as an inner
     * class it reaches the enclosing map's size counter.
     */
    public class Entry<V> implements Map.Entry<Integer, V> {
        PropertyMap<V>.Entry<V> next = null;
        V value;
        int propertyID;

        /**
         * Each construction adds one to the owning map's size, so a node must only be made when it
         * will be linked into a chain.
         */
        private Entry() {
            _mSize++;
        }

        public Integer getKey() {
            return this.propertyID;
        }

        public V getValue() {
            return this.value;
        }

        public V setValue(V newValue) {
            V oldV = this.value;
            this.value = newValue;
            return oldV;
        }

        public int getPropertyID () {
            return this.propertyID;
        }
    }

    /**
     * Walks buckets from 0 to 15 and each chain front to back; index is the current bucket, -1
     * before the first call, and entry is the node last returned.
     */
    public class PropertyIterator implements Iterator {
        int index = -1;
        PropertyMap.Entry entry = null;

        public boolean hasNext() {
            if (index >= MAP_LENGTH) {
                return false;
            }

            // More nodes remain in the current chain.
            if (entry != null && entry.next != null) {
                return true;
            }

            // Otherwise any non-empty later bucket means another value exists.
            int nextInd = index + 1;
            while (nextInd < MAP_LENGTH) {
                if (_mEntries[nextInd] != null) {
                    return true;
                }

                nextInd++;
            }
            return false;
        }

        public Object next() {
            if (index >= MAP_LENGTH) {
                throw new NoSuchElementException();
            }

            // Step along the current chain first; when it ends, move on to the next bucket that
            // has a head.
            if (entry != null) {
                entry = entry.next;
            }

            if (entry != null) {
                return entry.value;
            }

            // Scanning starts at the bucket after the current one; when none remains, index ends
            // at 16 and both methods report exhaustion.
            index++;
            int nextInd = index + 1;
            while (index < MAP_LENGTH) {
                entry = _mEntries[index];
                if (entry != null) {
                    return entry.value;
                }
                index++;
            }

            throw new NoSuchElementException();
        }

        public void remove() {
            throw new UnsupportedOperationException();
        }
    }
}
