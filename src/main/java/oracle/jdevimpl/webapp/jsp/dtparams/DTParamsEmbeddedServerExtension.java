/*
 * Supplies an embedded-server callback only for JSP source targets; it sets the URL path from the
 * target node and builds the query string from the pairs that DTParamsManager reads from the JSP's
 * XML model. The callback keeps its EmbeddedServerAdmin and asks it for the target node and
 * context on each call.
 */
package oracle.jdevimpl.webapp.jsp.dtparams;

import java.util.Iterator;
import java.util.List;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.jdeveloper.jsp.ContextualBrowseablePath;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdeveloper.runner.BrowseablePath;
import oracle.jdeveloper.runner.EmbeddedServerAdmin;
import oracle.jdeveloper.runner.EmbeddedServerCallback;
import oracle.jdeveloper.runner.EmbeddedServerExtension;
import oracle.jdevimpl.webapp.IdeHelper;

/**
 * This class is not for public usage.
 */
public final class DTParamsEmbeddedServerExtension
  implements EmbeddedServerExtension
{
  // Retval: EmbeddedServerCallback
  public EmbeddedServerCallback createEmbeddedServerCallback(
    EmbeddedServerAdmin embeddedServerAdmin)
  {
    // Only JSP source nodes get a callback, which is what lets getTargetURLQuery cast the target
    // node to JspSourceNode.
    if (embeddedServerAdmin.getTargetNode() instanceof JspSourceNode)
    {
      return new DTParamsEmbeddedServerCallback(embeddedServerAdmin);
    }
    else
    {
      return null;
    }
  }

  private static final class DTParamsEmbeddedServerCallback
    extends EmbeddedServerCallback
  {
    public DTParamsEmbeddedServerCallback(
      EmbeddedServerAdmin embeddedServerAdmin)
    {
      super();

      m_EmbeddedServerAdmin = embeddedServerAdmin;
    }

    public boolean isOverridingTargetURL()
    {
      return true;
    }

    public String getTargetURLPath()
    {
      Node targetNode = m_EmbeddedServerAdmin.getTargetNode();

      // A ContextualBrowseablePath needs a context whose node is the target itself; a plain
      // BrowseablePath needs none, and any other node yields a null path.
      if (targetNode instanceof ContextualBrowseablePath)
      {
        Context targetContext = m_EmbeddedServerAdmin.getTargetContext();

        // Create new Context if Context does not match targetNode
        //
        if (targetContext.getNode() != targetNode)
        {
          // setNode is applied to a new Context built from the admin's one, so the admin's own
          // context keeps its node.
          targetContext = new Context(targetContext);
          targetContext.setNode(targetNode);
        }

        return ((ContextualBrowseablePath)targetNode).getBrowseablePath(
          targetContext);
      }
      else if (targetNode instanceof BrowseablePath)
      {
        return ((BrowseablePath)targetNode).getBrowseablePath();
      }
      else
      {
        return null;
      }
    }

    // This is to ask our JDevXmlModel for the dt-params comment.
    //
    public String getTargetURLQuery()
    {
      // A null XML context means no query.
      JDevXmlContext xmlContext = IdeHelper.getXmlContext(
        (JspSourceNode)m_EmbeddedServerAdmin.getTargetNode(),
        m_EmbeddedServerAdmin.getTargetContext());

      if (xmlContext != null)
      {
        List dtParams = DTParamsManager.getDTParamsManager().
          getDTParamValuePairs(xmlContext.getModel());

        // An empty list, as when no dt-params comment exists, yields null rather than an empty
        // query string.
        if (!dtParams.isEmpty())
        {
          StringBuffer queryStringBuffer = new StringBuffer();

          Iterator iterator = dtParams.iterator();
          ParamValuePair paramValuePair;

          while (iterator.hasNext())
          {
            paramValuePair = (ParamValuePair)iterator.next();

            // Pairs are joined as param=value with '&' between them but not after the last, e.g.
            // (a,"1") and (b,"") give "a=1&b=".
            queryStringBuffer.append(paramValuePair.getParam());
            queryStringBuffer.append('=');
            queryStringBuffer.append(paramValuePair.getValue());

            if (iterator.hasNext())
            {
              queryStringBuffer.append('&');
            }
          }

          return queryStringBuffer.toString();
        }
        else
        {
          return null;
        }
      }
      else
      {
        return null;
      }
    }

    private final EmbeddedServerAdmin m_EmbeddedServerAdmin;
  }
}
