package oracle.jdevimpl.webapp.xsql;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.BundleLoader;

/**
 *  This class wraps the XsqlArb_<locale>.java resource bundles.
 *  Subclasses XsqlArb_<locale> need to implement the getContents method.
 *  Resource ids are int values used as row indexes to locate values in the array.
 *  This file must always be synchronized with the other XsqlArb_<locale> files.
 */
public final class XsqlArb
    extends ArrayResourceBundle
{
    /**
     * Internal - creates instance of ArrayResourceBundle
     */
    private static ArrayResourceBundle getResources()
    {
        // Loads the locale-specific variant such as XsqlArb_ja through the bundle loader, falling
        // back to this class's contents.
        return (ArrayResourceBundle)BundleLoader.getBundle(XsqlArb.class.getName(),
                                                           XsqlArb.class.getClassLoader());
    }

    /**
     * Loaded once when the class is initialised; every static lookup goes through this instance.
     */
    private static final ArrayResourceBundle resources = getResources();
    
    public final static ArrayResourceBundle getInstance() {
        return resources;
    }
    /**
     *  Return contents of the resource bundle
    */
    protected Object[] getContents() {
        return contents; 
    }

    
    /**
     * Convenience static method to look up strings in the bundle
     */ 
    public static String getString(int code) {
        // The code is an index into contents, so it must be one of the constants below.
        return resources.getStringImpl(code);
    }

    /**
     * Convenience static method to look up characters in the bundle
     */ 
    public static char getChar(int code) {
        return resources.getCharImpl(code);
    }

    /**
     * Convenience static method to look up integers in the bundle
     */ 
    public static Integer getInteger(int code) {
        return resources.getIntegerImpl(code);
    }


    /** Constants for CNS_XSQL */ 
    public static final int XSQL_GROUP_NAME=0; // Preformated Navigation (PNV)
    /**
     * Each constant must equal the array position of its string here and in every locale file;
     * inserting an entry shifts all later indexes.
     */
    public static final int XSQL_GROUP_DESCRIPTION=1; // Preformated Navigation Description (PND)
    public static final int XSQL_LABEL = 2; // LABEL

    
    /**
     * Entry order defines the lookup indexes 0, 1 and 2.
     */
    private static final Object[] contents = new Object[] {
        
        // --- BEGIN XSQL entries
        
        // Constants for CNS_XSQL
        "XSQL Development",							 		 // PNV
        "Create XML pages with embedded SQL queries " + 
        "and other data manipulation language (DML) " + 
        "statements, and then modify, debug, " + 
        "run and deploy them. " + 
        "XSQL supports action handlers to provide additional " + 
        "functionality to SQL, such as writing " + 
        "the XML data to a file. ",	 // PND
        "XSQL Source",		 // LBL
        
        // --- END XSQL entries
        
        
    };
}
