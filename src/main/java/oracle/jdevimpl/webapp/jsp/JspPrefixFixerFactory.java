/*
 * Picks the prefix fixer for a document: the standard JSP page namespace means JSP document
 * syntax, and anything else, including no JSP namespace, gets the page-syntax fixer.
 */
package oracle.jdevimpl.webapp.jsp;

import oracle.javatools.util.ModelUtil;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;

import org.w3c.dom.Document;

public final class JspPrefixFixerFactory
{
   public static JspPrefixFixer createJspPrefixFixer(Document document,
                                                     JspXmlModel jspXmlModel)
   {
      String documentNamespace = XmlDomUtils.getJspNamespace(document,null);
      if (ModelUtil.areEqual(documentNamespace,"http://java.sun.com/JSP/Page"))
      {
        return new JspDocumentPrefixFixer(jspXmlModel);
      }
      else
      {
        return new JspPagePrefixFixer(jspXmlModel);
      }
   }

   private JspPrefixFixerFactory() {}
}
