/*
 * Base string editor that stores the XML context, key, node and owner node from a
 * PropertyEditorContext. It builds the IDE Context and the AttributeDef lazily from those fields
 * and caches them.
 */
package oracle.jdevimpl.webapp.inspector.propertyeditor;

import java.beans.PropertyEditorSupport;

import oracle.bali.xml.grammar.AttributeDef;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.metadata.grammar.GrammarUtils;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.metadata.ContextualPropertyEditor;
import oracle.bali.xml.model.metadata.PropertyEditorContext;
import oracle.ide.Context;

import org.w3c.dom.Attr;
import org.w3c.dom.Node;

public class StringPropertyEditor extends PropertyEditorSupport
    implements ContextualPropertyEditor
{
  public String getAsText()
  {
    // A null value shows as "" instead of whatever the superclass would produce.
    if (getValue() == null)
    {
      return "";
    }

    return super.getAsText();
  }

  public void setAsText(String aText)
  {
    setValue(aText);
  }

  public void clearContext()
  {
    // The cached IDE context is cleared together with the XML context.
    _setContext(null, null, null, null);
    m_AttributeDef = null;
  }

  public void setContext(PropertyEditorContext context)
  {
    _setContext(context.getXmlContext(), context.getKey(),
                context.getNode(), context.getOwnerNode());
  }

  private void _setContext(XmlContext xmlContext, XmlKey key, Node node,
                           Node ownerNode)
  {
    m_XmlContext = xmlContext;
    m_Key = key;
    m_Node = node;
    m_OwnerNode = ownerNode;
    // Dropping the cached IDE context makes getContext rebuild it from the new XML context on next
    // use.
    m_Context = null;
  }

  protected final XmlContext getXmlContext()
  {
    return m_XmlContext;
  }

  protected final XmlKey getKey()
  {
    return m_Key;
  }

  protected final Node getNode()
  {
    return m_Node;
  }

  protected final Node getOwnerNode()
  {
    return m_OwnerNode;
  }

  protected final Context getContext()
  {
    // Built only once there is an XML context, which must be a JDevXmlContext for the cast;
    // without one this returns null.
    if (m_Context == null && m_XmlContext != null)
    {
      m_Context = JDevXmlContext.createContext((JDevXmlContext)m_XmlContext);
    }

    return m_Context;
  }

  protected final AttributeDef getAttributeDef()
  {
    // Looked up only when the node is an Attr and both the context and key are set; otherwise null
    // is returned and nothing is cached.
    if (m_AttributeDef == null && m_XmlContext != null &&
        m_Key != null && m_Node instanceof Attr)
    {
      m_AttributeDef =
            GrammarUtils.getAttributeDef(m_XmlContext.getGrammarResolver(), m_Key);
    }

    return m_AttributeDef;
  }

  private XmlContext m_XmlContext;
  private XmlKey m_Key;
  private Node m_Node;
  private Node m_OwnerNode;
  private Context m_Context;
  private AttributeDef m_AttributeDef;
}
