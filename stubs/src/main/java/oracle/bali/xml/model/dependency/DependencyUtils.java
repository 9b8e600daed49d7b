// Stand-in for the IDE's dependency utilities.
package oracle.bali.xml.model.dependency;

import java.util.Collection;
import java.util.Collections;

import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Node;

public class DependencyUtils
{
  private DependencyUtils()
  {
  }

  /** The declarations a node makes: those of the declaration factory its metadata names. */
  public static Collection<Declaration> getDeclarations(XmlContext context, Node node)
  {
    DeclarationFactory factory = (context == null || context.getModel() == null || node == null) ? null :
                                 context.getModel().getXmlMetadataResolver().getDeclarationFactory(node);
    if (factory == null)
      return Collections.emptyList();
    return factory.getDeclarations(context, node, node.getNodeValue());
  }
}
