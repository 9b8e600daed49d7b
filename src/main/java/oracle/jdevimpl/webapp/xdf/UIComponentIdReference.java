/*
 * Marks a use of a UIComponent id. Its key pair mirrors UIComponentIdDeclaration, so the
 * declaration and reference sides agree on ID_DECLS and ID_REFS and can be matched to each other.
 */
package oracle.jdevimpl.webapp.xdf;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.id.IdReference;

import org.w3c.dom.Node;

/**
 * IdReference to faces UIComponent ids
 */
public class UIComponentIdReference extends IdReference
{
  public static final String ID_REFS = "UICOMPONENT_ID_REFERENCES";

  public UIComponentIdReference(XmlContext xmlContext, Node node, int start,
    int end)
  {
    super(xmlContext, node, start, end);
  }
 
  protected String getDeclarationId()
  {
    return UIComponentIdDeclaration.ID_DECLS;
  }

  protected String getReferenceId()
  {
    return ID_REFS;
  }
}
