/*
 * English resource bundle with the dialog title and the two low memory messages, at the same
 * indexes and with the same text as LowMemoryDetectorArb.
 */
package oracle.jdevimpl.webapp.util;

import oracle.ide.util.ArrayResourceBundle;

public final class LowMemoryDetectorArb_en extends ArrayResourceBundle {
    /** Key <code>LOW_MEMORY_TITLE</code>. */public static final int LOW_MEMORY_TITLE = 0;
    /** Key <code>LOW_MEMORY_MESSAGE</code>. */public static final int LOW_MEMORY_MESSAGE = 1;
    /** Key <code>LOW_PERM_MEMORY_MESSAGE</code>. */public static final int LOW_PERM_MEMORY_MESSAGE = 2;
    /**
     * Each entry's position must match its key constant; {0} and {1} are filled with the used and
     * maximum megabytes by the format calls in LowMemoryDetector.
     */
    private static final Object[] contents =
    {
        /*  0 LOW_MEMORY_TITLE */ "Low Memory Warning",
        /*  1 LOW_MEMORY_MESSAGE */ "Memory is running low.\n{0} used of {1} maximum MB.\nMemory can be reduced by closing applications and projects not in use.\nMemory can be increased by modifying the setting in ide\\bin\\ide.conf.",
        /*  2 LOW_PERM_MEMORY_MESSAGE */ "Perm Memory is running low.\n{0} used of {1} maximum MB.\nMemory can be reduced by closing applications and projects not in use.\nPerm Gen memory can be increased by modifying the setting in jdev\\bin\\jdev.conf."
    };
    /** Default constructor. */public LowMemoryDetectorArb_en() { super(); }
    /**
     * Supplies the array that the key constants index into.
     */
    protected Object[] getContents (){ return contents; }
}
