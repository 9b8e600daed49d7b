/*
 * Offers, for an attribute naming a data source, the var names declared by sql setDataSource
 * elements. Each name is paired with the EL expression ${name}, so var="ds" offers ${ds}.
 */
package oracle.jdevimpl.webapp.inspector.propertyeditor;

import oracle.bali.xml.util.AttributeValueItem;
import oracle.bali.xml.util.DefaultAttributeValueItem;
import oracle.jdevimpl.webapp.metadata.MetadataUtils;

public class JstlSqlDataSourceNamePropertyEditor extends DefinedAttributeReferencePropertyEditor
{
  /**
   * Shared by all instances and built on first request.
   */
  private static Object [] m_DefinedNodeMetadataKeys;
  public JstlSqlDataSourceNamePropertyEditor()
  {
    super();
  }

  protected Object [] getDefinedNodeMetadataKeys()
  {
    if (m_DefinedNodeMetadataKeys == null)
    {
      m_DefinedNodeMetadataKeys = new Object []
      {
        MetadataUtils.getElementXmlKey("http://java.sun.com/jstl/sql", "setDataSource")
      };

    }

    return m_DefinedNodeMetadataKeys;
  }

  protected String getDefinedNodeAttributeName()
  {
    return "var";
  }

  protected AttributeValueItem getAttributeValueItem(final String attributeValue)
  {
    return new DefaultAttributeValueItem(attributeValue, null, "${" + attributeValue + "}");
  }
}
