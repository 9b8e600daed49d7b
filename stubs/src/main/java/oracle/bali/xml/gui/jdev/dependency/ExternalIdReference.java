// Stand-in for the IDE's reference to something outside the document, named by a declaration id.
package oracle.bali.xml.gui.jdev.dependency;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.CommandResult;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.dependency.ValueInfo;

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
   * The values are the declaration's old and new ids: the text becomes the one that refers to
   * the new id.
   */
  protected CommandResult updateReferenceImpl(DependencyContext context, ValueInfo valueInfo)
  {
    return super.updateReferenceImpl(context, new ValueInfo(getValue(context),
                                                            getValueFromId(context, valueInfo.getNewValue())));
  }

  /**
   * The text that refers to the declaration with the id: the id itself.
   */
  protected String getValueFromId(DependencyContext context, String declarationId)
  {
    return declarationId;
  }
}
