/*
 * Builds the HTML XML source node delegate for the node of the given IDE context, which is
 * asserted to be an HtmlSourceNode.
 */
package oracle.jdevimpl.webapp.html;

import oracle.ide.Context;
import oracle.jdeveloper.webapp.XMLSourceNodeDelegate;
import oracle.jdeveloper.webapp.XMLSourceNodeDelegateFactory;

/**
 * Simple factory for HTML document delegate.
 */
public final class HtmlXMLSourceNodeDelegateFactory implements XMLSourceNodeDelegateFactory
{
  public XMLSourceNodeDelegate createXMLSourceNodeDelegate(Context context)
  {
    assert (context.getNode() instanceof HtmlSourceNode);
    return new HtmlXMLSourceNodeDelegate((HtmlSourceNode)context.getNode());
  }
}
