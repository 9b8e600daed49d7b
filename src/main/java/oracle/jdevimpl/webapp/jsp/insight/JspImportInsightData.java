/*
 * Java import completion set up for JSP: each completed import is followed by a closing double
 * quote, and wildcard imports are left out.
 */
package oracle.jdevimpl.webapp.jsp.insight;

import oracle.jdevimpl.java.insight.ImportInsightData;
import oracle.jdevimpl.java.insight.InsightContext;

public final class JspImportInsightData extends ImportInsightData
{
  
  public JspImportInsightData(InsightContext ctx)
  {
    super(ctx,false);
  }  
  
  protected String getEndSuffix()
  {
    return "\"" ;
  }
  
  protected boolean shouldImportWildcardBeIncluded()
  {
    return false;
  }
}
