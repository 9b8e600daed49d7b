package oracle.jdevimpl.webapp.util;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.BundleLoader;

/**
 * Resource bundle.
 *
 */
public final class LowMemoryDetectorArb extends ArrayResourceBundle {
    /**
     * Looked up once when the class loads, through BundleLoader, so a localized subclass can
     * supply the strings instead of the table below.
     */
    private static final ArrayResourceBundle resources = (ArrayResourceBundle) BundleLoader.getBundle(LowMemoryDetectorArb.class.getName(),LowMemoryDetectorArb.class.getClassLoader());
    /** Key <code>LOW_MEMORY_TITLE</code>. */public static final int LOW_MEMORY_TITLE = 0;
    /** Key <code>LOW_MEMORY_MESSAGE</code>. */public static final int LOW_MEMORY_MESSAGE = 1;
    /** Key <code>LOW_PERM_MEMORY_MESSAGE</code>. */public static final int LOW_PERM_MEMORY_MESSAGE = 2;
    /**
     * Indexes must match the key constants above; messages take {0} used and {1} maximum, both
     * already converted to MB.
     */
    private static final Object[] contents =
    {
        /*  0 LOW_MEMORY_TITLE */ "Low Memory Warning",
        /*  1 LOW_MEMORY_MESSAGE */ "Memory is running low.\n{0} used of {1} maximum MB.\nMemory can be reduced by closing applications and projects not in use.\nMemory can be increased by modifying the setting in ide\\bin\\ide.conf.",
        /*  2 LOW_PERM_MEMORY_MESSAGE */ "Perm Memory is running low.\n{0} used of {1} maximum MB.\nMemory can be reduced by closing applications and projects not in use.\nPerm Gen memory can be increased by modifying the setting in jdev\\bin\\jdev.conf."
    };
    /** Default constructor. */public LowMemoryDetectorArb() { super(); }
    /** For internal use: returns a reference to the static getResources instance. */public static final ArrayResourceBundle getInstance() { return resources; }
    /**
     * Used by the bundle machinery as the default table when no locale-specific bundle replaces
     * it.
     */
    protected Object[] getContents (){ return contents; }
    /** Returns the message for a given key, loading Resources as needed. */
public static String getString(int key){ return resources.getStringImpl(key); }
    /** Returns the character for a given key, loading Resources as needed. */
public static char getChar(int key){ return resources.getCharImpl(key); }
    /** Returns the integer for a given key, loading Resources as needed. */
public static Integer getInteger(int key){ return resources.getIntegerImpl(key); }
    /** Returns the formatted and interpolated message for a given key with an array of arguments, loading Resources as needed. */
public static String format(int key, Object[] args){ return resources.formatImpl(key,args); }
    /** Returns the formatted and interpolated message for a given key with one argument, loading Resources as needed. */
public static String format(int key, Object arg0){ return resources.formatImpl(key, arg0); }
    /** Returns the formatted and interpolated message for a given key with two arguments, loading Resources as needed. */
public static String format(int key, Object arg0, Object arg1){ return resources.formatImpl(key,arg0,arg1); }
    /** Returns the formatted and interpolated message for a given key with three arguments, loading Resources as needed. */
public static String format(int key, Object arg0, Object arg1, Object arg2){ return resources.formatImpl(key, arg0, arg1, arg2); }
}
