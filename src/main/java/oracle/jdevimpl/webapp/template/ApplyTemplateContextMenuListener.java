package oracle.jdevimpl.webapp.template;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Node;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdevimpl.webapp.html.HtmlSourceNode;
import oracle.jdevimpl.webapp.template.wizards.ApplyTemplateWizard;

/**
 * The editor's Apply Template item on a page that is not itself a template: applies a template of
 * the page's kind (a JSP template to a JSP page, an HTML template to an HTML page) through the
 * Apply Template wizard.
 */
public class ApplyTemplateContextMenuListener implements ContextMenuListener, Controller
{
  /**
   * handleEvent and update compare against the id made from this key, so this string ties the menu
   * item to its handling.
   */
  public static final String APPLY_TEMPLATE_CMD = "ApplyTemplate.APPLY_TEMPLATE_CMD_ID";

  public static IdeAction getAction()
  {
    // The mnemonic is the first character of the localized mnemonic string, so an empty string
    // there throws here.
    return IdeAction.get(Ide.findOrCreateCmdID(APPLY_TEMPLATE_CMD),
                         TemplateArb.getString(TemplateArb.APPLY_TEMPLATE_MENU_LABEL),
                         Integer.valueOf(TemplateArb.getString(TemplateArb.APPLY_TEMPLATE_MENU_MNEMONIC).charAt(0)));
  }

  public void menuWillShow(ContextMenu popup)
  {
    // Only a page that can take a template gets the item, so template nodes never show it.
    if (getTemplateClass(popup.getContext()) != null)
      popup.add(popup.createMenuItem(getAction()));
  }

  public boolean handleEvent(IdeAction action, Context context)
  {
    Class templateClass = getTemplateClass(context);
    // Another command, or a context without a fitting page, is left to other controllers by
    // answering false.
    if (action.getCommandId() != Ide.findOrCreateCmdID(APPLY_TEMPLATE_CMD) || templateClass == null)
      return false;
    JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);
    new ApplyTemplateWizard(context, xmlContext.getModel().getDocument(), templateClass).invokeWizard();
    return true;
  }

  public boolean update(IdeAction action, Context context)
  {
    if (action.getCommandId() != Ide.findOrCreateCmdID(APPLY_TEMPLATE_CMD))
      return false;
    action.setEnabled(getTemplateClass(context) != null);
    return true;
  }

  /** The kind of template the context's page takes, or null for a template or another node. */
  private static Class getTemplateClass(Context context)
  {
    Node node = (context != null) ? context.getNode() : null;
    // This is checked before the page kinds, so a template node gets null even if it is also a JSP
    // or HTML node.
    if (node instanceof TemplateNode)
      return null;
    if (node instanceof JspSourceNode)
      return JspTemplateSourceNode.class;
    if (node instanceof HtmlSourceNode)
      return HtmlTemplateSourceNode.class;
    return null;
  }
}
