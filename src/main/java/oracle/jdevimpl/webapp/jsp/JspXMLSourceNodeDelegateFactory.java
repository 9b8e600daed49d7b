/*
 * Chooses the XML source node delegate for the node held by an IDE context, matching JSP page,
 * tag, tagx and fragment node kinds to their own delegates and returning null for any other node.
 */
package oracle.jdevimpl.webapp.jsp;

import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdeveloper.webapp.XMLSourceNodeDelegate;
import oracle.jdeveloper.webapp.XMLSourceNodeDelegateFactory;
import oracle.jdevimpl.webapp.jsp.tag.JspTagFragmentSourceNode;
import oracle.jdevimpl.webapp.jsp.tag.JspTagSourceNode;
import oracle.jdevimpl.webapp.jsp.tag.JspTagXMLSourceNodeDelegate;
import oracle.jdevimpl.webapp.jsp.tag.JspTagXSourceNode;
import oracle.jdevimpl.webapp.jsp.tag.JspTagXXMLSourceNodeDelegate;

public final class JspXMLSourceNodeDelegateFactory
  implements XMLSourceNodeDelegateFactory
{
  public XMLSourceNodeDelegate createXMLSourceNodeDelegate(Context context)
  {
    // get the node
    Node node = context.getNode();
    
    // The checks run in order and the first match wins, so a node matching several types gets the
    // earliest delegate; tag fragment nodes get the plain JSP delegate.
    if (node instanceof JspSourceNode)
    {
      // pick the delegate matching the kind of JSP source node
      if (node instanceof JspTagFragmentSourceNode)
        return new JspXMLSourceNodeDelegate((JspTagFragmentSourceNode) node);
      else if (node instanceof JspTagSourceNode)
        return new JspTagXMLSourceNodeDelegate((JspTagSourceNode) node);
      else if (node instanceof JspTagXSourceNode)
        return new JspTagXXMLSourceNodeDelegate((JspTagXSourceNode) node);
      else if (node instanceof JspFragmentSourceNode)
        return new JspFragmentXMLSourceNodeDelegate((JspFragmentSourceNode) node);
      else
        return new JspXMLSourceNodeDelegate((JspSourceNode) node);
    }
    // Also reached when the context holds no node, since instanceof is false for null.
    return null;
  }


}
