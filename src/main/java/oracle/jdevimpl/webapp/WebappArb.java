package oracle.jdevimpl.webapp;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.BundleLoader;

/**
 * Resource bundle of the web application tools: shared table buttons, the new web application
 * step, web application migration, backing bean binding, and the web file wizards' finishing
 * tasks. Indexes without an entry are not used.
 */
public final class WebappArb extends ArrayResourceBundle {
    /**
     * Looked up once when the class loads, through BundleLoader, so a localized subclass can
     * supply the strings instead of the table below.
     */
    private static final ArrayResourceBundle resources = (ArrayResourceBundle) BundleLoader.getBundle(WebappArb.class.getName(), WebappArb.class.getClassLoader());

    /**
     * Indexes are the keys the callers use; entry 89 is the mnemonic key code of entry 88.
     */
    private static final Object[] contents =
    {
        /*   0 */ null,
        /*   1 */ null,
        /*   2 */ null,
        /*   3 */ null,
        /*   4 */ "&Up",
        /*   5 */ "&Down",
        /*   6 */ "&Top",
        /*   7 */ "&Bottom",
        /*   8 */ "&Delete",
        /*   9 */ null,
        /*  10 */ null,
        /*  11 */ null,
        /*  12 */ null,
        /*  13 */ null,
        /*  14 */ "&New",
        /*  15 */ "&Code:",
        /*  16 */ null,
        /*  17 */ null,
        /*  18 */ null,
        /*  19 */ "Web Application",
        /*  20 */ "Servlet 2.&3\\JSP 1.2",
        /*  21 */ "Servlet 2.&4\\JSP 2.0",
        /*  22 */ "Servlet 2.&5\\JSP 2.1",
        /*  23 */ "Select the version of the web application (servlet and JSP specification) the project's web.xml deployment descriptor is created for.",
        /*  24 */ "&Web Application Version:",
        /*  25 */ "Web Application Migration",
        /*  26 */ "&Migrate Web Application...",
        /*  27 */ "Migrate Web Application of {0}",
        /*  28 */ "Migration of the web application of {0} failed",
        /*  29 */ "Do not",
        /*  30 */ "The web.xml deployment descriptor will be migrated to the Servlet 2.5 schema, and JSP pages and faces-config.xml files will be updated.",
        /*  31 */ "Convert JSTL 1.1 to JSTL 1.&2",
        /*  32 */ "Convert to JSTL 1.&2",
        /*  33 */ "Migrate JSP Pages",
        /*  34 */ "Convert to JSF 1.&2",
        /*  35 */ "Migrating web application...",
        /*  36 */ "Migrating JSP page {0}",
        /*  37 */ "Checking JSP page {0}",
        /*  38 */ "Migrating web.xml to Servlet 2.5",
        /*  39 */ "Migrating faces-config.xml to JSF 1.2",
        /*  40 */ null,
        /*  41 */ null,
        /*  42 */ null,
        /*  43 */ null,
        /*  44 */ null,
        /*  45 */ "Removing libraries: {0}",
        /*  46 */ "Removing dependent libraries",
        /*  47 */ "Adding libraries: {0}",
        /*  48 */ "Finishing JSF 1.2 migration",
        /*  49 */ "Deleting compiled JSP output",
        /*  50 */ "Deleting compiled tag file output",
        /*  51 */ "Web application migration completed",
        /*  52 */ "Web application migration failed; restoring the project's files",
        /*  53 */ "The web application could not be migrated.",
        /*  54 */ "Web Application Migration Warning",
        /*  55 */ "Migration warning for the web application of {0}",
        /*  56 */ null,
        /*  57 */ "No JSTL library to remove was found in the project.",
        /*  58 */ "No JSF library to remove was found in the project.",
        /*  59 */ "No JSTL or JSF library to remove was found in the project.",
        /*  60 */ null,
        /*  61 */ null,
        /*  62 */ null,
        /*  63 */ null,
        /*  64 */ null,
        /*  65 */ null,
        /*  66 */ null,
        /*  67 */ null,
        /*  68 */ null,
        /*  69 */ null,
        /*  70 */ null,
        /*  71 */ "Binding field {0} does not exist",
        /*  72 */ "Binding accessor method {0} does not exist",
        /*  73 */ "Errors occurred while updating the backing bean:\n",
        /*  74 */ "Backing Bean Update Error",
        /*  75 */ null,
        /*  76 */ null,
        /*  77 */ "&Bind or Navigate",
        /*  78 */ "Go to Method Bound to {0}",
        /*  79 */ "Bind {0} to a Method...",
        /*  80 */ "The selected element could not be bound to a method, or its bound method could not be found.",
        /*  81 */ "Bind or Navigate Error",
        /*  82 */ "Finishing",
        /*  83 */ "Creating files...",
        /*  84 */ "Committing changes...",
        /*  85 */ "Updating project",
        /*  86 */ "Updating project libraries",
        /*  87 */ "Updating project technology scope",
        /*  88 */ "Select Text Resource...",
        /*  89 */ Integer.valueOf(83),
        /*  90 */ "Select Text Resource for",
        /*  91 */ null,
        /*  92 */ null,
        /*  93 */ null,
        /*  94 */ null,
        /*  95 */ null,
        /*  96 */ null,
        /*  97 */ null,
        /*  98 */ null,
        /*  99 */ null,
        /* 100 */ null,
        /* 101 */ null,
        /* 102 */ null,
        /* 103 */ null,
        /* 104 */ null,
        /* 105 */ null,
        /* 106 */ null,
        /* 107 */ null,
        /* 108 */ null,
        /* 109 */ null,
        /* 110 */ null,
        /* 111 */ null,
        /* 112 */ null,
        /* 113 */ null,
        /* 114 */ "JSF pages cannot be created: the application is configured for Facelets only and does not support JSP pages.",
        /* 115 */ "JSF Page Creation Error"
    };
    /** Default constructor. */public WebappArb() { super(); }
    /** Returns a reference to the static instance. */public static final ArrayResourceBundle getInstance() { return resources; }
    /**
     * The array index is the key that callers pass to getString and the other accessors, such as
     * key 30 for the migration description. Entries must therefore keep their positions, and a
     * null entry is an index no caller uses. The static accessors read the bundle BundleLoader
     * returned, not this array directly.
     */
    protected Object[] getContents() { return contents; }
    /** Returns the message for a given key. */
    public static String getString(int key){ return resources.getStringImpl(key); }
    /** Returns the character for a given key. */
    public static char getChar(int key){ return resources.getCharImpl(key); }
    /** Returns the integer for a given key. */
    public static Integer getInteger(int key){ return resources.getIntegerImpl(key); }
    /** Returns the formatted message for a given key with an array of arguments. */
    public static String format(int key, Object[] args){ return resources.formatImpl(key,args); }
    /** Returns the formatted message for a given key with one argument. */
    public static String format(int key, Object arg0){ return resources.formatImpl(key, arg0); }
    /** Returns the formatted message for a given key with two arguments. */
    public static String format(int key, Object arg0, Object arg1){ return resources.formatImpl(key,arg0,arg1); }
    /** Returns the formatted message for a given key with three arguments. */
    public static String format(int key, Object arg0, Object arg1, Object arg2){ return resources.formatImpl(key, arg0, arg1, arg2); }
}
