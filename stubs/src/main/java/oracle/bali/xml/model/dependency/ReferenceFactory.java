// Stand-in for the IDE's factory of the dependency references in a node's value.
package oracle.bali.xml.model.dependency;

import java.util.Collection;
import java.util.Collections;

import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Node;

public abstract class ReferenceFactory
{
  protected ReferenceFactory()
  {
  }

  public Collection<Reference> getReferences(XmlContext context, Node node, String value)
  {
    return Collections.emptyList();
  }
}
