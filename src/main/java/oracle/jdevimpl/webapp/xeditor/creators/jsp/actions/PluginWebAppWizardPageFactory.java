package oracle.jdevimpl.webapp.xeditor.creators.jsp.actions;

import java.awt.Component;

import oracle.bali.ewt.wizard.BaseWizard;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPage;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPageFactoryAdapter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Factory for the single page that edits the attributes of a JSP plugin action tag; it requests no
 * additional wizard pages.
 */
public class PluginWebAppWizardPageFactory extends
                                           WebAppWizardPageFactoryAdapter
{
    /**
     * Default constructor
     */
    public PluginWebAppWizardPageFactory()
    {
    }

    /**
     * Invoked when a new page is required.
     * 
     * @param context The XML context of the action being invoked
     * @param key The kind of node being created
     * @param node The node being filled in by the page, as a (possibly
     *        incomplete) markup tag
     * @param position The location, within the XML document, to which the tag
     *        will be added
     * @param isCreating <code>true</code> if the tag is in the process of being
     *        newly created; otherwise <code>false</code>
     */
    public WebAppWizardPage createWebAppWizardPage(XmlContext context,
                                                 XmlKey      key,
                                                 Node        node,
                                                 DomPosition position,
                                                 boolean     isCreating)
    {
      // The panel is built from the context and node but holds no attribute values yet; activate()
      // fills it from the element each time the page is shown.
      PluginPanel pluginPanel = new PluginPanel(context, node); 
      // The cast assumes the node being created or edited is always an Element; any other node
      // type throws ClassCastException here.
      WebAppWizardPage wwp = new PluginWebAppWizardPage(pluginPanel, (Element)node);
      // This page asks for the large wizard size, which the other pages in this package do not.
      wwp.setLargeWizardSize(true);
      return wwp;
    }

    /**
     * Determines which wizard pages, created by this factory, will be
     * necessary.
     * 
     * @return An array of page IDs to display (null to display none); each page
     *         will be displayed on UI in the order in which it appears in this
     *         array
     */
    public String[] getRequestedPages()
    {
        // No extra page IDs are requested; the page returned by createWebAppWizardPage is the
        // whole dialog.
        return NO_PAGES_REQUESTED;
    }

    /**
     * Page that copies attribute values from the element into the panel on activate and writes
     * them back on deactivate.
     */
    private static final class PluginWebAppWizardPage extends
                                                      WebAppWizardPage
    {

      public PluginWebAppWizardPage(PluginPanel pluginPanel, Element element)
      {
        // The string keys are the help topic and page name passed through to the containing panel,
        // used as given.
        super(new WebAppWizardPage.ContainingPanel(pluginPanel, 
                                                             "f1_jspplugin_html"),
              "Plugin");
        m_PluginPanel = pluginPanel;
        // The border is cleared because the containing panel supplies the surrounding frame.
        m_PluginPanel.setBorder(null);
        
        m_Element = element;        
      }

      /**
       * Called when the page is made visible (that is, when <code>setVisible()
       * </code> is called with <code>true</code>
       */
      public void activate()
      {
            // Each field is reloaded from the element on every activation, so edits written back
            // by deactivate() survive hiding and reshowing the page.
            m_PluginPanel.setType(getAttributeValue(m_Element, "type"));
            m_PluginPanel.setCode(getAttributeValue(m_Element, "code"));
            m_PluginPanel.setCodebase(getAttributeValue(m_Element, "codebase"));
            m_PluginPanel.setAlign(getAttributeValue(m_Element, "align"));
            m_PluginPanel.setArchive(getAttributeValue(m_Element, "archive"));
            m_PluginPanel.setComponentHeight(getAttributeValue(m_Element, "height"));
            m_PluginPanel.setHSpace(getAttributeValue(m_Element, "hspace"));
            m_PluginPanel.setJREVersion(getAttributeValue(m_Element, "jreversion"));
            m_PluginPanel.setComponentName(getAttributeValue(m_Element, "name"));
            m_PluginPanel.setVSpace(getAttributeValue(m_Element, "vspace"));
            m_PluginPanel.setTitle(getAttributeValue(m_Element, "title"));
            m_PluginPanel.setComponentWidth(getAttributeValue(m_Element, "width"));
            m_PluginPanel.setNSPluginURL(getAttributeValue(m_Element, "nspluginurl"));
            m_PluginPanel.setIEPluginURL(getAttributeValue(m_Element, "iepluginurl"));
            // mayscript is the only boolean attribute; it goes to a checkbox state rather than a
            // text field.
            m_PluginPanel.setMayScript(getAttributeValueAsBoolean(m_Element, "mayscript"));
      }

      /**
       * Called when the page is hidden (that is, when <code>setVisible()
       * </code> is called with <code>false</code>
       */
      public void deactivate()
      {
            // The attribute names here must match those read in activate(), or a value would be
            // lost on a round trip.
            setAttributeValue(m_Element, "type", m_PluginPanel.getType());
            setAttributeValue(m_Element, "code", m_PluginPanel.getCode());
            setAttributeValue(m_Element, "codebase", m_PluginPanel.getCodebase());
            setAttributeValue(m_Element, "align", m_PluginPanel.getAlign());
            setAttributeValue(m_Element, "archive", m_PluginPanel.getArchive());
            setAttributeValue(m_Element, "height", m_PluginPanel.getComponentHeight());
            setAttributeValue(m_Element, "hspace", m_PluginPanel.getHSpace());
            setAttributeValue(m_Element, "jreversion", m_PluginPanel.getJREVersion());
            setAttributeValue(m_Element, "name", m_PluginPanel.getComponentName());
            setAttributeValue(m_Element, "vspace", m_PluginPanel.getVSpace());
            setAttributeValue(m_Element, "title", m_PluginPanel.getTitle());
            setAttributeValue(m_Element, "width", m_PluginPanel.getComponentWidth());
            setAttributeValue(m_Element, "nspluginurl", m_PluginPanel.getNSPluginURL());
            setAttributeValue(m_Element, "iepluginurl", m_PluginPanel.getIEPluginURL());
            // mayscript is written with a default of false, in contrast to the plain string
            // attributes above.
            setBooleanAttributeValueWithDefault(m_Element, "mayscript", m_PluginPanel.isMayScript(), false);
      }

      /**
       * The control to receive focus when this page is first displayed
       */
      public Component getInitialFocus()
      {
            // Focus is delegated to the panel, which chooses its own first control.
            return m_PluginPanel.getInitialFocus();
      }

      /**
       * Called when the OK button is clicked
       * 
       * @param wizard The wizard containing this page
       */
      public boolean doFinish(BaseWizard wizard)
      {
        // Check that the 'type' attribute is not the empty string
        if (!doFinishCheckRequiredAttribute(wizard, m_Element, "type",
                                            m_PluginPanel.getTypeComponent()))
          return false;        

        // Check that the 'code' attribute is not the empty string
        if (!doFinishCheckRequiredAttribute(wizard, m_Element, "code",
                                            m_PluginPanel.getCodeComponent()))
          return false;        

        // Only 'type' and 'code' are required; every other attribute may be left empty.
        return true;
      }
      
      
      // The panel which is the body of this page
      private final PluginPanel m_PluginPanel;  
      // The Element for which this page is displaying attributes
      private final Element     m_Element;   
    }
}
