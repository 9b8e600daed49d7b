// Stand-in for the IDE's factory of refactoring criteria over XML documents.
package oracle.bali.xml.gui.jdev.refactoring.xdf.criteria;

import oracle.bali.xml.gui.jdev.JDevXmlContext;

import org.w3c.dom.Node;

public final class XdfCriteriaUtils
{
  private XdfCriteriaUtils()
  {
  }

  /**
   * The criteria of a safe delete of the node.
   */
  public static XdfSearchCriteria createSafeDeleteCriteria(JDevXmlContext xmlContext, Node node,
                                                           String displayName)
  {
    return new XdfSearchCriteria(xmlContext, node, displayName);
  }
}
