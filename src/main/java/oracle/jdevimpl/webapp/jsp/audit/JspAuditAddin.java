package oracle.jdevimpl.webapp.jsp.audit;

import oracle.jdeveloper.audit.AbstractAuditAddin;

/**
 * Addin that registers the JSP analyzer.
 */ 
public class JspAuditAddin extends AbstractAuditAddin {

    /**
     * Tells the audit framework which analyzer classes this addin contributes.
     */
    @Override
    public Class[] getAnalyzers() {
        return new Class[] { JspAnalyzer.class };
    }

}
