package oracle.jdevimpl.wizard;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.BundleLoader;

public final class WebAppWizardsArb
  extends ArrayResourceBundle {
  /**
   * Loaded once at class initialisation through this class's own loader, so the static accessors
   * below all read the same bundle.
   */
  private static final ArrayResourceBundle resources =
    (ArrayResourceBundle)BundleLoader.getBundle(WebAppWizardsArb.class.getName(),
                                                WebAppWizardsArb.class.getClassLoader());
  /**
   * Error message shown if directory specified to import web sources
   * into is not the HTML root directory or a sub directory of it.
   */
  public static final int IMPORT_WEB_SOURCE_MUST_BE_TO_WEBROOT_ERROR_MESSAGE =
    0;
  /**
   * Each key constant is an index into contents, so its value must match the position of its
   * string there.
   */
  public static final int IMPORT_WEB_SOURCE_MUST_BE_TO_WEBROOT_ERROR_TITLE =
    1;

    /**
   * Returns {@link #resources} as the generated implementation
   * of {@link ArrayResourceBundle}&#046;getInstance()}&#046;
   */
  public static final ArrayResourceBundle getInstance() { return resources; }

    /**
     * Entries are positional with no key objects, so adding a string means appending it and
     * declaring the next index.
     */
    protected Object [] getContents() { return contents; }

    /**
     * These delegate to the loaded bundle, not to this instance, so the text returned can come
     * from a locale-specific subclass.
     */
    public static String    getString( final int key )       { return resources.getStringImpl( key ); }
    public static char      getChar(final int key )         { return resources.getCharImpl( key ); }
    public static Integer   getInteger( final int key )     { return resources.getIntegerImpl( key ); }

    /** The array of key/value pairs. */
    private static final Object [] contents = {
      // begin - IMPORT_WEB_SOURCE_MUST_BE_TO_WEBROOT_ERROR_MESSAGE
      "Imported web sources must be copied to the HTML root directory" +
      " or a HTML root directory sub directory.",
    // end - IMPORT_WEB_SOURCE_MUST_BE_TO_WEBROOT_ERROR_MESSAGE
      // begin - IMPORT_WEB_SOURCE_MUST_BE_TO_WEBROOT_ERROR_TITLE
      "Error Importing Web Sources"
    // end - IMPORT_WEB_SOURCE_MUST_BE_TO_WEBROOT_ERROR_TITLE

    };

}
