package oracle.jdevimpl.webapp.util;

/**
 * This class implements a boolean array in which each bit
 * represents a single element. The internal representation
 * uses an array of <code>byte</code> values.
 * <p>
 * This class is intended to minimize memory usage when a large
 * number of boolean values are needed. Each boolean value in the 
 * array will use only 1 bit of memory.
 * <p>
 * @see      <code>java.util.BitSet</code>
 */
public class BitArray
{
    /**
     * Construct a BitArray of the given maximum size.
     *
     * @param   size   Total number of bits desired.
     * @throws  IllegalArgumentException 	<code>size</code> is negative.
     * @see     java.util.BitSet
     */
    public BitArray(short size) throws IllegalArgumentException {
        if (size < 0) {
            throw new IllegalArgumentException("Negative size for BitArray");
        }
        
        this.size  = size;
        // Rounds up to whole bytes, e.g. size 10 gives (10 + 7) / 8 = 2 bytes; size 0 gives an
        // empty array.
        flags = new byte[(size + (BITS_PER_UNIT - 1))/BITS_PER_UNIT];
    }
    
    /**
     * Construct a copy of the given BitArray.
     *
     * @param   a
     */
    public BitArray(BitArray a) {
        this.size  = a.size;
        // Cloning keeps the copy's bits independent of the source's.
        this.flags = a.flags.clone();
    }
    
    /**
     * Return true if the indexth bit is set to 1, false otherwise.
     *
     * @param   index
     */
    public boolean get(short index) throws ArrayIndexOutOfBoundsException {
        if (index < 0 || index >= size) {
            throw (new ArrayIndexOutOfBoundsException(Short.toString(index)));
        }
        return (flags[flagsIndex(index)] & offset(index)) != 0;
    }
    
    /**
     * Set the indexth bit.
     *
     * @param   index
     */
    public void set(short index) throws ArrayIndexOutOfBoundsException {
    	set(index, true);
    }
    
    /**
     * Unset the indexth bit.
     *
     * @param   index
     */
    public void unset(short index) throws ArrayIndexOutOfBoundsException {
    	set(index, false);
    }

    /**
     * Return the total number of bits in this BitArray.
     *
     */
    public short size() {
        return this.size;
    }

    /**
     * Reset all bits.
     *
     */
    public void reset() {
        for (short i = 0; i < size; i++) {
            unset(i);
        }
    }
    
    /* PRIVATE MEMBERS */
    private static final short BITS_PER_UNIT = 8;

    private byte flags[];
    private short size;

    private void set(short index, boolean value) throws ArrayIndexOutOfBoundsException {
        // This is the same bounds check as get(), so padding bits in the last byte are never
        // touched.
        if (index < 0 || index >= size) {
            throw (new ArrayIndexOutOfBoundsException(Short.toString(index)));
        }
        short idx = flagsIndex(index);
        short bit = offset(index);
        if (value) {
            // The compound assignment narrows the int result back to byte.
            flags[idx] |= bit;
        } else {
            flags[idx] &= ~bit;
        }
    }

    private static short flagsIndex(short index) {
        return (short) (index / BITS_PER_UNIT);
    }

    private static short offset(short index) {
        // Bits fill each byte from the high end. Index 10 gives byte 1 with mask 1 << (7 - 2) =
        // 0x20, and index 0 gives 0x80.
        return (short) (1 << ((BITS_PER_UNIT-1) - (index % BITS_PER_UNIT)));
    }
}
