package oracle.jdevimpl.wizard;

import oracle.ide.util.ArrayResourceBundle;

public final class WebAppWizardsArb_ja extends ArrayResourceBundle {

    /**
     * Error message shown if directory specified to import web sources
     * into is not the HTML root directory or a sub directory of it.
     */
    public static final int IMPORT_WEB_SOURCE_MUST_BE_TO_WEBROOT_ERROR_MESSAGE = 0;
    /**
     * Index 0 is the message and 1 is the title, matching the base bundle order.
     */
    public static final int IMPORT_WEB_SOURCE_MUST_BE_TO_WEBROOT_ERROR_TITLE = 1;

    /** The array of key/value pairs. */
    private static final Object [] contents = {
        "インポートされたWebソースは、HTMLルート・ディレクトリまたはHTMLルート・ディレクトリのサブディレクトリにコピーされる必要があります。",
        "Webソースのインポート中のエラー"
    };

    /**
     * Must keep the same length and order as the base contents array.
     */
    protected Object [] getContents() { return contents; }
}
