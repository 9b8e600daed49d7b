/*
 * Suggests the id values of JSP useBean elements that come before the edited node, with one
 * metadata key for each JSP core namespace the namespace manager reports.
 */
package oracle.jdevimpl.webapp.inspector.propertyeditor;

import java.util.Collection;
import java.util.Iterator;

import oracle.bali.xml.util.AttributeValueItem;
import oracle.bali.xml.util.DefaultAttributeValueItem;
import oracle.jdevimpl.webapp.metadata.MetadataUtils;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;

public class BeanNamePropertyEditor
extends DefinedAttributeReferencePropertyEditor {
  protected Object[] getDefinedNodeMetadataKeys() {
    // The key array is built on first use and kept in a static field shared by all instances.
    // There is one key per namespace, so two namespaces give a two-element array.
    if (m_DefinedNodeMetadataKeys == null) {
      Collection jspCoreNamespaces = NamespaceManager.getInstance().getJspCoreSyntax();
      m_DefinedNodeMetadataKeys = new Object[jspCoreNamespaces.size()];
      int i = 0;
      for (Iterator en = jspCoreNamespaces.iterator(); en.hasNext(); ) {
        Object namespace = en.next();
        m_DefinedNodeMetadataKeys[i++] = MetadataUtils.getElementXmlKey(
          namespace.toString(), "useBean");
      }
    }
    return m_DefinedNodeMetadataKeys;
  }

  protected String getDefinedNodeAttributeName() {
    return "id";
  }

  protected AttributeValueItem getAttributeValueItem( String attributeValue ) {
    return new DefaultAttributeValueItem(attributeValue, null);
  }

  ///////////////////////////////////////////////////////////////////////////

  private static Object[] m_DefinedNodeMetadataKeys = null;
}
