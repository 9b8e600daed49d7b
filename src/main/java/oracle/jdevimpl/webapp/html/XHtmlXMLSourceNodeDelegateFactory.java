/*
 * Creates the XHTML delegate when the context's node is an XHtmlSourceNode and returns null for
 * any other node, including a null node, so only XHTML source nodes get this delegate.
 */
package oracle.jdevimpl.webapp.html;

import oracle.ide.Context;
import oracle.jdeveloper.webapp.XMLSourceNodeDelegate;
import oracle.jdeveloper.webapp.XMLSourceNodeDelegateFactory;

/**
 * XHTML source node delegate factory.
 */
public final class XHtmlXMLSourceNodeDelegateFactory
  implements XMLSourceNodeDelegateFactory
{
  @Override
  public XMLSourceNodeDelegate createXMLSourceNodeDelegate(Context cctx)
  {
    if(cctx.getNode() instanceof XHtmlSourceNode)
    {
      return
        new XHtmlXMLSourceNodeDelegate((XHtmlSourceNode)cctx.getNode());
    }
    
    return null;
  }
}
