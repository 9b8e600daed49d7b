// Stand-in for the IDE's factory of the dependency declarations in a node's value.
package oracle.bali.xml.model.dependency;

import java.util.Collection;
import java.util.Collections;

import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Node;

public abstract class DeclarationFactory
{
  protected DeclarationFactory()
  {
  }

  public Collection<Declaration> getDeclarations(XmlContext context, Node node, String value)
  {
    return Collections.emptyList();
  }
}
