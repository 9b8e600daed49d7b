/*
 * New-JSP wizard panel reused for templates; it differs only in taking the XML-option label from
 * template resources.
 */
package oracle.jdevimpl.webapp.template.wizards.panels;

import oracle.jdevimpl.webapp.jsp.wizards.panels.NewJspTraversablePanel;
import oracle.jdevimpl.webapp.template.TemplateArb;

public class JspTemplateTraversablePanel extends NewJspTraversablePanel
{
    @Override
    protected String getIsXMLLabel()
    {
        return TemplateArb.getString(81);
    }
}
