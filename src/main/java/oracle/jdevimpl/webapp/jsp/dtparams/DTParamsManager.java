/*
 * Reads and writes a JSP document's design-time parameters, kept as "param=value" pairs joined by
 * '&' in comment data stored under the "dt-params" key on the document element.
 * getDTParamValuePairs parses that text into ParamValuePair objects under the model's read lock.
 * setDTParamValuePairs serializes a list back and replaces the comment inside a model transaction.
 * One shared instance is reached through getDTParamsManager and holds no state.
 */
package oracle.jdevimpl.webapp.jsp.dtparams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlModel;
import oracle.jdevimpl.webapp.common.html.HtmlUtils;
import oracle.jdevimpl.webapp.jsp.JspArb;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class is not for public usage.
 *
 * Class for managing the dt-params comment of a document.
 */
public final class DTParamsManager
{
  public static DTParamsManager getDTParamsManager()
  {
    return m_DTParamsManager;
  }

  // Retval: List containing ParamValuePairs.
  public List getDTParamValuePairs(XmlModel model)
  {
    // Stays null when the comment is missing or empty, so the shared EMPTY_LIST is returned
    // instead.
    ArrayList dtParams = null; // Lazily allocated.

    // Released in finally, so the lock is freed even when a ParamValuePair constructor throws for
    // a bad token.
    model.acquireReadLock();

    try
    {
      Element jspElement = model.getDocument().getDocumentElement();
      String dtParmas = HtmlUtils.getCommentData(
        jspElement, DT_PARAMS_KEY);

      if ((dtParmas != null) && (dtParmas.length() != 0))
      {
        StringTokenizer stringTokenizer = new StringTokenizer(
          dtParmas, PARAM_SEPARATOR);

        while (stringTokenizer.hasMoreTokens())
        {
          if (dtParams == null)
          {
            dtParams = new ArrayList();
          }

          // Trim the token because the pair may be surrounded by whitespace.
          String paramNValue = stringTokenizer.nextToken().trim();
          String param;
          String value;

          // Divide param and value.
          int equalsIndex = paramNValue.indexOf('=');

          // Example: "a=1&b&c=x" gives (a,"1"), (b,"") and (c,"x"); StringTokenizer skips empty
          // tokens, so "a=1&&b" gives just two pairs.
          if (equalsIndex == -1)
          {
            param = paramNValue; // value will be "".
            value = "";
          }
          else
          {
            // Only the first '=' splits, so "a=b=c" gives value "b=c", which the ParamValuePair
            // constructor rejects with an IllegalArgumentException; a token "=5" fails the same
            // way on its empty param.
            param = paramNValue.substring(0, equalsIndex);
            value = paramNValue.substring(equalsIndex+1);
          }

          dtParams.add(new ParamValuePair(param, value));
        } // while (stringTokenizer.hasMoreTokens())
      } // if ((dtParmas != null) && (dtParmas.length() != 0))
    } // try
    finally
    {
      model.releaseReadLock();
    }

    return (dtParams != null) ?
      Collections.unmodifiableList(dtParams) : Collections.EMPTY_LIST;
  }

  public void setDTParamValuePairs(List dtParams, XmlModel model)
  {
    boolean success = false;

    model.startTransaction(JspArb.getString(193));

    try
    {
      Document document = model.getDocument();
      Element jspElement = document.getDocumentElement();

      StringBuffer dtParamsStringBuffer = new StringBuffer();

      Iterator iterator = dtParams.iterator();
      ParamValuePair paramValuePair;

      while (iterator.hasNext())
      {
        paramValuePair = (ParamValuePair)iterator.next();

        dtParamsStringBuffer.append(paramValuePair.getParam());
        dtParamsStringBuffer.append('=');
        dtParamsStringBuffer.append(paramValuePair.getValue());

        if (iterator.hasNext())
        {
          dtParamsStringBuffer.append(PARAM_SEPARATOR);
        }
      }

      // The old comment is always removed and a new one written only when there is text, so an
      // empty list just clears the parameters.
      HtmlUtils.removeCommentData(jspElement, DT_PARAMS_KEY);

      if (dtParamsStringBuffer.length() > 0)
      {
        HtmlUtils.generateComment(document, jspElement, DT_PARAMS_KEY,
          dtParamsStringBuffer.toString());
      }

      // success becomes true only after the commit; a swallowed XmlCommitException or a runtime
      // exception leaves it false, and finally rolls the transaction back.
      model.commitTransaction(false);
      success = true;
    } // try
    catch (XmlCommitException xmlCommitException)
    {
      // Swallow it.
    }
    finally
    {
      if (!success)
      {
        model.rollbackTransaction();
      }
    }
  }

  private DTParamsManager()
  {
  }

  private static final String PARAM_SEPARATOR = "&";
  private static final String DT_PARAMS_KEY = "dt-params";

  private static final DTParamsManager m_DTParamsManager =
    new DTParamsManager();
}
