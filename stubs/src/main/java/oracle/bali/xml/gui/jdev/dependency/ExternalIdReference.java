// Stand-in for the IDE's reference to something outside the document, named by a declaration id.
package oracle.bali.xml.gui.jdev.dependency;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.DependencyContext;

import org.w3c.dom.Node;

public class ExternalIdReference extends XmlIndexReference
{
  public ExternalIdReference(XmlContext xmlContext, Node node, int startIndex, int endIndex)
  {
    super(xmlContext, node, startIndex, endIndex);
  }

  /**
   * The id of the declaration referred to: the referenced text.
   */
  public String getDeclarationId()
  {
    return getValue(null);
  }

  /**
   * The text that refers to the declaration with the id: the id itself.
   */
  protected String getValueFromId(DependencyContext context, String declarationId)
  {
    return declarationId;
  }
}
