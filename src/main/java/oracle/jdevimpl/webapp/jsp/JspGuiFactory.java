/*
 * Singleton factory that maps an XmlUsage to the GUI for a JSP model: the JSP palette, the JSP
 * code editor, or a databinding property-editor GUI. Any other usage gets null. The databinding
 * GUI picks the property editor for each attribute. HTML-namespace attributes in projects whose
 * web-app version is below 516 get an HTML databound string editor. All others get a databound
 * string editor limited to the EL kinds that the namespace's databinding handler supports for that
 * attribute.
 */
package oracle.jdevimpl.webapp.jsp;

import java.beans.PropertyEditor;
import java.util.ArrayList;
import java.util.List;

import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.XmlGuiFactory;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.binding.JDevDatabindingEditorGui;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlUsage;
import oracle.bali.xml.model.XmlView;
import oracle.bali.xml.util.ELSupportingDatabindingHandler;
import oracle.jdeveloper.el.ELType;
import oracle.jdeveloper.webapp.utils.WebAppUtils;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.inspector.propertyeditor.DataboundStringPropertyEditor;
import oracle.jdevimpl.webapp.inspector.propertyeditor.HtmlDataboundStringPropertyEditor;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;

import org.w3c.dom.Node;

public class JspGuiFactory extends XmlGuiFactory 
{
  

  /**
   * Returns the singleton instance of this class.
   */
  public static JspGuiFactory getJspGuiFactory()
  {
    // Created on the first request and shared by all later callers.
    if (instance == null)
    {
      instance = new JspGuiFactory();
    }
    return instance;
  }

  /**
   * Create a Gui for a node in an Xml model.
   * @param usage the expected use for the returned gui
   */
  public XmlGui createGui(XmlView model,
                          XmlUsage usage)
  {
    if (usage == XmlUsage.COMPONENT_PALETTE)
    {
      JspPaletteGui palette = new JspPaletteGui(model);
      return palette;
    }
    else if (XmlUsage.XML_CODE_EDITOR.equals(usage))
    {
      return new JspCodeEditorGui(model);
    }
    else if (XmlUsage.DATABINDING_PROPERTY_EDITOR.equals(usage))
    {
      return new DatabindingEditorGui(model);
    }
    // Callers get null for any usage not handled above.
    return null;
  }

  private static final class DatabindingEditorGui
    extends JDevDatabindingEditorGui
  {
    public DatabindingEditorGui(XmlView model)
    {
      super(model);
    }

    public PropertyEditor getDatabindingPropertyEditor(XmlContext context,
                                                       XmlKey key,
                                                       Node node,
                                                       Node selectNode)
    {

      // The context is cast to JDevXmlContext to reach its project, so this check needs a
      // JDeveloper context.
      if (NamespaceManager.getInstance().isHtmlNamespace(key.getTargetNamespace(), context.getGrammarProvider()) &&
          WebAppUtils.getWebAppVersion(((JDevXmlContext)context).getProject()) < 516)
      {
        return new HtmlDataboundStringPropertyEditor();
      }
      
      // offer the EL types supported by the namespace's databinding handler
      XmlKey namespaceKey =
        ImmutableXmlKey.createNamespaceKey(key.getTargetNamespace());
      // The casts require the model's resolver to be a WebAppMetadataResolver and its handler for
      // the namespace key to be an ELSupportingDatabindingHandler.
      WebAppMetadataResolver webAppMetadataResolver = (WebAppMetadataResolver)
        context.getModel().getXmlMetadataResolver();
      ELSupportingDatabindingHandler elDatabindingHandler = 
        (ELSupportingDatabindingHandler)webAppMetadataResolver.getDatabindingHandler(namespaceKey);

      List<ELType> supportedELTypes = new ArrayList<ELType>();
      // Dynamic EL adds ELType.JSP and deferred EL adds ELType.JSF; when neither is supported, the
      // editor gets an empty list.
      if(elDatabindingHandler.supportDynamicEL(context, key, node))
      {
        supportedELTypes.add(ELType.JSP);
      }
      if(elDatabindingHandler.supportDeferredEL(context, key, node))
      {
        supportedELTypes.add(ELType.JSF);      
      }
      return new DataboundStringPropertyEditor(supportedELTypes);
    }
  }

  private static JspGuiFactory instance;

  /**
   * Creates a new JspGuiFactory instance.  The default constructor is private
   * to enforce the singleton behavior.
   */
  private JspGuiFactory()
  {
  }
}
