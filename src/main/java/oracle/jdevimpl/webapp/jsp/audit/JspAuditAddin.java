package oracle.jdevimpl.webapp.jsp.audit;

import oracle.jdeveloper.audit.AbstractAuditAddin;
import oracle.jdevimpl.webapp.html.audit.HtmlErrorAnalyzer;

/**
 * Addin that registers the JSP analyzer and the HTML analyzer.
 */ 
public class JspAuditAddin extends AbstractAuditAddin {

    /**
     * Tells the audit framework which analyzer classes this addin contributes.
     */
    @Override
    public Class[] getAnalyzers() {
        return new Class[] { JspAnalyzer.class, HtmlErrorAnalyzer.class };
    }

}
