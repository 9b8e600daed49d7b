package oracle.jdevimpl.webapp.xsql;

import oracle.ide.util.ArrayResourceBundle;

/**
 *  English resource bundle for XSQL.
 *  This file must always be synchronized with the other XsqlArb_<locale> files.
 */
public final class XsqlArb_en
    extends ArrayResourceBundle
{
    /**
     *  Return contents of the resource bundle
    */
    protected Object[] getContents()
    {
        return contents; 
    }

    /** Constants for CNS_XSQL */ 
    public static final int XSQL_GROUP_NAME=0; // Preformated Navigation (PNV)
    /**
     * Indexes must match XsqlArb; the constants here are not used by the lookups in XsqlArb.
     */
    public static final int XSQL_GROUP_DESCRIPTION=1; // Preformated Navigation Description (PND)
    public static final int XSQL_LABEL = 2; // LABEL

    /**
     * Must keep the same entry count and order as XsqlArb.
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
