/*
 * Managed-bean form of AbstractBeanDeclaration. It fixes the kind flag to true, so its traversal
 * entries go into the managed-bean table, and it labels itself with its bean name.
 */
package oracle.jdevimpl.webapp.faces.el;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.DependencyContext;

import org.w3c.dom.Node;

public class ManagedBeanDeclaration
  extends AbstractBeanDeclaration
{
  public ManagedBeanDeclaration(
    XmlContext xmlContext,
    Node       refNode,
    int        startIndex,
    int        endIndex)
  {
    super(xmlContext, refNode, startIndex, endIndex, true);
  }

  protected String getDisplayNameImpl(DependencyContext dependencyContext)
  {
    return "Managed Bean Declaration: " +
      getValue(dependencyContext);
  }
}
