/*
 * References a usebean id and returns the same key pair as UseBeanIdDeclaration. Both classes must
 * keep returning the same constants for references and declarations to match.
 */
package oracle.jdevimpl.webapp.xdf;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.id.IdReference;

import org.w3c.dom.Node;

/**
 * IdReference to usebean ids
 */
public class UseBeanIdReference extends IdReference
{
  public static final String ID_REFS = "USEBEAN_ID_REFERENCES";

  public UseBeanIdReference(XmlContext xmlContext, Node node, int start,
    int end)
  {
    super(xmlContext, node, start, end);
  }
 
  protected String getDeclarationId()
  {
    return UseBeanIdDeclaration.ID_DECLS;
  }

  protected String getReferenceId()
  {
    return ID_REFS;
  }
}
