// Stand-in for the IDE's column ids of the XML property models.
package oracle.bali.xml.gui.base.inspector;

public final class PropertyRowColumnUtils
{
  private PropertyRowColumnUtils()
  {
  }

  public static final String COLUMN_NAME = "name";
  public static final String COLUMN_XML_KEY = "xmlKey";
  public static final String COLUMN_VALUE = "value";
  public static final String COLUMN_NODE = "node";
  public static final String COLUMN_ANCESTOR_NODE = "ancestorNode";
  public static final String COLUMN_XML_CONTEXT = "xmlContext";
  public static final String COLUMN_DISPLAY_NAME = "displayName";
  public static final String COLUMN_DESCRIPTION = "description";
  public static final String COLUMN_CATEGORY = "category";
  public static final String COLUMN_DEFAULT_VALUE = "defaultValue";
  public static final String COLUMN_WRITABLE = "writable";

  /**
   * The column ids, in column order (the value is column 2, the writable flag column 10).
   */
  public static Object[] getColumnMapping()
  {
    return new Object[] { COLUMN_NAME, COLUMN_XML_KEY, COLUMN_VALUE, COLUMN_NODE,
                          COLUMN_ANCESTOR_NODE, COLUMN_XML_CONTEXT, COLUMN_DISPLAY_NAME,
                          COLUMN_DESCRIPTION, COLUMN_CATEGORY, COLUMN_DEFAULT_VALUE,
                          COLUMN_WRITABLE };
  }
}
