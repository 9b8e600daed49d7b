/*
 * English variant of JspAudit, adding only a public no-argument constructor.
 */
package oracle.jdevimpl.webapp.jsp.audit;

public class JspAudit_en extends JspAudit {
    public JspAudit_en() {
    }
}
