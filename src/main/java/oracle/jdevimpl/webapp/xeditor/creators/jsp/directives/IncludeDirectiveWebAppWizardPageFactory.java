package oracle.jdevimpl.webapp.xeditor.creators.jsp.directives;

import oracle.jdevimpl.webapp.jsp.JspArb;
import oracle.jdevimpl.webapp.xeditor.creators.jsp.AbstractForwardWebAppWizardPageFactory;

/**
 * Supplies the include directive's titles, help topic and target attribute (the file) to the
 * shared forward page; a directive has no flush option.
 */
public final class IncludeDirectiveWebAppWizardPageFactory
  extends AbstractForwardWebAppWizardPageFactory
{
  /** {@inheritDoc} **/ @Override
  protected String getPanelTitle() { return JspArb.getString(JspArb.INCLUDE_DIRECTIVE_CREATOR_TITLE); }
  /** {@inheritDoc} **/ @Override
  protected String getForwardTitle() { return JspArb.getString(JspArb.INCLUDE_DIRECTIVE_CREATOR_LABEL); }
  /** {@inheritDoc} **/ @Override
  protected boolean showFlush() { return false; }
  /** {@inheritDoc} **/ @Override
  protected String getAttribute() { return "file"; }
  /** {@inheritDoc} **/ @Override
  protected String getHelpID() { return "f1_jspincludedirective_html";}
}
