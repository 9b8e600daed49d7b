package oracle.jdevimpl.wizard;

import oracle.ide.util.ArrayResourceBundle;

public final class WebAppWizardsArb_en extends ArrayResourceBundle {

    /**
     * Error message shown if directory specified to import web sources
     * into is not the HTML root directory or a sub directory of it.
     */
    public static final int IMPORT_WEB_SOURCE_MUST_BE_TO_WEBROOT_ERROR_MESSAGE = 0;
    /**
     * Indices must stay equal to those in WebAppWizardsArb, because callers look up by the base
     * class constants.
     */
    public static final int IMPORT_WEB_SOURCE_MUST_BE_TO_WEBROOT_ERROR_TITLE = 1;

    /** The array of key/value pairs. */
    private static final Object [] contents = {
        "Imported web sources must be copied to the HTML root directory" +
        " or a HTML root directory sub directory.",
        "Error Importing Web Sources"
    };

    /**
     * Supplies the same two positions as the base bundle, in the same order.
     */
    protected Object [] getContents() { return contents; }
}
