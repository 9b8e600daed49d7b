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

  /** The declarations a node makes; none are registered at this level. */
  public static Collection<Declaration> getDeclarations(XmlContext context, Node node)
  {
    return Collections.emptyList();
  }
}
