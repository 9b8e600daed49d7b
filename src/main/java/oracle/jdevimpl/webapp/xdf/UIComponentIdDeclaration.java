/*
 * Declares a UIComponent id so it can be paired with references. The declaration key is ID_DECLS,
 * and the matching reference key comes from UIComponentIdReference, which returns the same pair
 * reversed.
 */
package oracle.jdevimpl.webapp.xdf;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.id.IdDeclaration;

import org.w3c.dom.Node;

/**
 * IdDeclaration for faces UIComponent ids
 */
public class UIComponentIdDeclaration extends IdDeclaration
{
  public static final String ID_DECLS = "UICOMPONENT_ID_DECLARATIONS";

  public UIComponentIdDeclaration(XmlContext xmlContext, Node node, int start,
    int end)
  {
    super(xmlContext, node, start, end);
  }
 
  protected String getDeclarationId()
  {
    return ID_DECLS;
  }

  protected String getReferenceId()
  {
    return UIComponentIdReference.ID_REFS;
  }
}
