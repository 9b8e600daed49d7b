package oracle.jdevimpl.webapp.xeditor.creators.jsp.actions;

import oracle.jdevimpl.webapp.jsp.JspArb;
import oracle.jdevimpl.webapp.xeditor.creators.jsp.AbstractForwardWebAppWizardPageFactory;

/**
 * Supplies the include action's titles, help topic and target attribute to the shared forward
 * page; the include action shows the flush option.
 */
public final class IncludeWebAppWizardPageFactory
  extends AbstractForwardWebAppWizardPageFactory
{
  /** {@inheritDoc} **/ @Override
  protected String getPanelTitle() { return JspArb.getString(JspArb.INCLUDE_ACTION_CREATOR_TITLE); }
  /** {@inheritDoc} **/ @Override
  protected String getForwardTitle() { return JspArb.getString(JspArb.INCLUDE_ACTION_CREATOR_LABEL); }
  /** {@inheritDoc} **/ @Override
  protected boolean showFlush() { return true; }
  /** {@inheritDoc} **/ @Override
  protected String getAttribute() { return "page"; }
  /** {@inheritDoc} **/ @Override
  protected String getHelpID() { return "f1_jspinclude_html";}
}
