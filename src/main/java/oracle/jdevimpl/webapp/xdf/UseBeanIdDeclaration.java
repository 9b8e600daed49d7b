/*
 * Declares a usebean id under key ID_DECLS and names UseBeanIdReference.ID_REFS as its
 * counterpart. These are the same two keys UseBeanIdReference returns, which lets declarations and
 * references be matched.
 */
package oracle.jdevimpl.webapp.xdf;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.id.IdDeclaration;

import org.w3c.dom.Node;

/**
 * IdDeclaration for usebean ids
 */
public class UseBeanIdDeclaration extends IdDeclaration
{
  public static final String ID_DECLS = "USEBEAN_ID_DECLARATIONS";

  public UseBeanIdDeclaration(XmlContext xmlContext, Node node, int start,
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
    return UseBeanIdReference.ID_REFS;
  }
}
