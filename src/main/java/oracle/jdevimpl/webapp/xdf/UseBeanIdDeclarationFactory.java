package oracle.jdevimpl.webapp.xdf;

import java.util.Collection;
import java.util.Collections;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DeclarationFactory;

import org.w3c.dom.Node;

/**
 * Declaration factory for the id of a &lt;jsp:useBean&gt;: the whole value declares the bean name
 * the UseBeanIdReferences refer to.
 */
public class UseBeanIdDeclarationFactory extends DeclarationFactory
{
  /**
   * A null or empty value declares nothing. Otherwise one declaration covers the whole value, e.g.
   * "cart" spans 0 to 4.
   */
  public Collection<Declaration> getDeclarations(XmlContext xmlContext, Node node, String value)
  {
    if (value == null || value.length() == 0)
      return Collections.emptyList();
    return Collections.<Declaration>singletonList(new UseBeanIdDeclaration(xmlContext, node, 0, value.length()));
  }
}
