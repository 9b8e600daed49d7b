package oracle.jdeveloper.jsp;

import oracle.ide.Context;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdeveloper.webapp.WebDocumentNode;

/**
 * This class manages a panel to be shown when a new JSP file is created.
 * New JspWizardNewFilePanelExtension are registered with the JspWizardManager to make
 * them available to the new JSP file wizard.
 */
public abstract class JspWizardNewFilePanelExtension extends WebDocumentWizardNewFilePanelExtension
{
  // The following functions are boilerplate code to forward WebDocumentWizardNewFilePanelExtension
  // methods to the JSP-specific versions.

	/**
	 * Allow the mediator to be set
	 */
  public void setMediator(JspWizardNewFilePanelMediator mediator) {}

  /*------------------------------------------------------------------*/

  public abstract void postJSPCreationHook(Context context, JspSourceNode node);

  /*------------------------------------------------------------------*/

  @Override
  public void postNodeCreationHook(Context context, WebDocumentNode webDocumentNode)
  {
        // Throws ClassCastException if the created node is not a JspSourceNode, for example when
        // this extension also accepts a non-JSP wizard ID.
        postJSPCreationHook(context, (JspSourceNode)webDocumentNode);
  }

} /* end of class JspWizardNewFilePanelExtension */
