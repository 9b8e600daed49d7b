package oracle.jdevimpl.webapp.xeditor.creators;

import java.awt.Dimension;

import oracle.bali.ewt.wizard.BaseWizard;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.share.FastMessageFormat;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;

import org.w3c.dom.Node;

/**
 * Default wizard implementation for HTML, JSP, and JAVA "node wizard" specialized 
 * wizard. This wizard only displays a wizard page if the node type has 
 * an associated wizard page factory registered in the node's metadata.
 */
public class DefaultWebAppNodeWizard extends AbstractWebAppNodeWizard
{

  /**
   * This method doesn't perform any work.
   * 
   * @param context The xml context.
   * @param childKey The xml key.
   * @param position The destination node position.
   * @param prototypeNode the prototype node used to initialize the node, or null.
   * @param createdNode is the node finally created.
   */
  protected void configureProject( XmlContext context,
                                   XmlKey childKey,
                                   DomPosition position,
                                   Node prototypeNode,
                                   Node createdNode )
  {
  }

  /**
   * Return the default short display name of the node to add or edit
   * if the associated wizard page factory does not specify a title
   * override.
   * 
   * @param isCreate true if creating the node.
   */
  protected String getWizardTitle(boolean isCreate)
  {
    // Allow the wizard page factory an opportunity to override the title.
    WebAppMetadataResolver webAppMetadataResolver =
            (WebAppMetadataResolver)getContext().getModel().getXmlMetadataResolver();
    // The factory is looked up again by the wizard's key; only a non-null override replaces the
    // default title.
    WebAppWizardPageFactory webAppWizardPageFactory =
            webAppMetadataResolver.getWebAppWizardPageFactoryClass(getXmlKey());
    if (webAppWizardPageFactory != null)
    {
      String titleOverride =
              webAppWizardPageFactory.getWizardTitleOverride(getContext(),
                                                     getXmlKey(),
                                                     getNode(), isCreate);
      if (titleOverride != null)
      {
        String titleFormatKey = isCreate ? "NODE_WIZARD.CREATE_TITLE_FORMAT" :
                                           "NODE_WIZARD.TITLE_FORMAT";
        String titleFormat = getContext().getTranslatedString(titleFormatKey);
        // The override fills the same translated format as the default, so only the displayed name
        // changes.
        return FastMessageFormat.formatMessage(titleFormat, titleOverride);
      }
    }
    return super.getWizardTitle(isCreate);
  }

  /**
   * Returns the single page wizard page factory from the metadata resolver.
   * 
   * @param context The xml context.
   * @param childKey The xml key.
   * @param create true if creating, false if editing.
   */
  protected WebAppWizardPageFactory[] getWebAppWizardPageFactoryList(XmlContext context,
                                                                     XmlKey childKey,
                                                                     boolean create)
  {
    WebAppMetadataResolver webAppMetadataResolver =
            (WebAppMetadataResolver)context.getModel().getXmlMetadataResolver();
    WebAppWizardPageFactory webAppWizardPageFactory =
            webAppMetadataResolver.getWebAppWizardPageFactoryClass(childKey);
    // At most one factory is returned, and only when it supports this context and mode; otherwise
    // the node is created without UI.
    if (webAppWizardPageFactory != null && webAppWizardPageFactory.supportsContext(context, childKey, create))
    {
      return new WebAppWizardPageFactory[]{webAppWizardPageFactory};
    }
    else
    {
      return new WebAppWizardPageFactory[0];
    }
  }

  /**
   * Return the initial size of the wizard. Returns the size override of the
   * associated node wizard page factory, or the default size if there is none.
   * 
   * @param wizard The wizard to size.
   */
  protected Dimension _getInitialSize( BaseWizard wizard )
  {
    // See if the metadata wizard page factory has a size override.
    WebAppMetadataResolver webAppMetadataResolver =
            (WebAppMetadataResolver)getContext().getModel().getXmlMetadataResolver();
    WebAppWizardPageFactory webAppWizardPageFactory =
            webAppMetadataResolver.getWebAppWizardPageFactoryClass(getXmlKey());
    if (webAppWizardPageFactory != null)
    {
      // A size override from the factory takes priority over the large/small page setting.
      Dimension resultSize = webAppWizardPageFactory.getSizeOverride();
      if (resultSize != null)
      {
        return resultSize;
      }
    }
    // Let the superclass size the page.
    return super._getInitialSize(wizard);
  }
}
