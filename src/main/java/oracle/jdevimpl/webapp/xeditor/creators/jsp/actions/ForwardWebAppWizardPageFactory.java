/*
 * Sets up the shared forward-action wizard page for a JSP forward element. Both titles come from
 * JspArb string lookups, the flush option is hidden, the target is written to the "page"
 * attribute, and help opens a fixed topic id.
 */
package oracle.jdevimpl.webapp.xeditor.creators.jsp.actions;

import oracle.jdevimpl.webapp.jsp.JspArb;
import oracle.jdevimpl.webapp.xeditor.creators.jsp.AbstractForwardWebAppWizardPageFactory;

public final class ForwardWebAppWizardPageFactory
  extends AbstractForwardWebAppWizardPageFactory
{
  /** {@inheritDoc} **/ @Override
  protected String getPanelTitle() { return JspArb.getString(183); }
  /** {@inheritDoc} **/ @Override
  protected String getForwardTitle() { return JspArb.getString(184); }
  /** {@inheritDoc} **/ @Override
  protected boolean showFlush() { return false; }
  /** {@inheritDoc} **/ @Override
  protected String getAttribute() { return "page"; }
  /** {@inheritDoc} **/ @Override
  protected String getHelpID() { return "f1_jspforward_html";}
}
