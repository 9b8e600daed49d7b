package oracle.jdeveloper.webapp;

/**
 * Predefined identifiers for some commonly used XMLSourceNodeDelegates.
 *
 */
public final class XMLSourceNodeDelegateIdentifiers
{
    /** Identifier for an HTML document. */
    public static final String HTML_IDENTIFIER = "HTML";
    /** Identifier for a JSP document. */
    public static final String JSP_IDENTIFIER = "JSP";
    public static final String FACELET_IDENTIFIER = "FACELET";
    /**
     * The array is public and mutable, so changing an element affects every caller that uses it.
     */
    public static final String[] JSP_AND_FACELET_IDENTIFIERS = 
                    new String[]{JSP_IDENTIFIER, FACELET_IDENTIFIER};
}
