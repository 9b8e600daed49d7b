package oracle.jdevimpl.webapp.common;

import javax.swing.Action;

import oracle.bali.xml.gui.jdev.JDevJ2eeXmlContext;
import oracle.bali.xml.metadata.GlobalNodeTypeKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.action.ClearAction;
import oracle.bali.xml.util.NodeCustomizer;
import oracle.ide.Context;
import oracle.jdevimpl.webapp.common.action.PasteAction;

/**
 * The XMLContext for the web document model (whether JSP, HTML, XHTML)
 */
public class WebAppXmlContext extends JDevJ2eeXmlContext
{
  public WebAppXmlContext(Context ideContext)
  {
    super(ideContext);
  }


  /**
   * Create a context action.  Intercept the "webapp_paste" action
   * and return a proper PasteAction.
   */
  public Action createModelAction(String command, AbstractModel model)
  {
    // Only the "webapp_paste" command is intercepted; any other command, including a null one,
    // falls through to the superclass.
    if ("webapp_paste".equals(command))
    {
      PasteAction action = new PasteAction(getTranslatedString("PASTE_ACTION"));
      action.setModel(model);
      return action;
    }
    return super.createModelAction(command, model);
  }

  protected Action getClearAction()
  {
    return new ClearAction(getTranslatedString("CLEAR_ACTION"));
  }

  /**
   * Get the default node wizard.
   *
   * Support model-based metadata resolution.
   */
  public NodeCustomizer getDefaultNodeCustomizer(XmlKey xmlKey)
  {
    // Stays null for the four global node types, so those keys always get the superclass
    // customizer.
    WebAppXmlModel model = null;

    // The global node types have global wizards;
    // everything else does not.
    if (!isGlobalTypeKey(xmlKey))
      model = getWebAppModel();

    // A non-global key also falls back to the superclass when the current model is not a
    // WebAppXmlModel.
    return model != null ? model.getMetadataResolver().getDefaultNodeWizard() :
                           super.getDefaultNodeCustomizer(xmlKey);
  }


  protected final WebAppXmlModel getWebAppModel()
  {
    // Returns null rather than throwing when no model is set or the model is of another type.
    return (getModel() instanceof WebAppXmlModel) ? (WebAppXmlModel) getModel() : null;
  }

  private boolean isGlobalTypeKey(XmlKey key)
  {
    // Compared by identity, so only these exact shared key instances count as global.
    return ((key == GlobalNodeTypeKey.TEXT_KEY) ||
            (key == GlobalNodeTypeKey.COMMENT_KEY) ||
            (key == GlobalNodeTypeKey.CDATA_SECTION_KEY) ||
            (key == GlobalNodeTypeKey.PROCESSING_INSTRUCTION_KEY));
  }
}
