/*
 * Builds the wizard page for a JSP taglib directive element. The factory collects the JSP
 * libraries available to the project, puts them in a panel, and passes that panel to a page bound
 * to the element. When the page is activated for an existing element, it loads the element's
 * attributes into the panel. When it is deactivated, it writes the panel's choice back, keeping
 * only one of uri and tagDir. doFinish checks the element itself, not the panel, so it sees the
 * user's values only after deactivate has written them.
 */
package oracle.jdevimpl.webapp.xeditor.creators.jsp.directives;

import java.text.MessageFormat;

import oracle.bali.ewt.wizard.BaseWizard;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.util.XmlNameUtils;
import oracle.ide.model.Project;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.utils.JSPTagUtils;
import oracle.jdevimpl.webapp.jsp.JspArb;
import oracle.jdevimpl.webapp.jsp.libraries.JspLibraryProjectUtils;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPage;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPageFactoryAdapter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

//******************************************************************************
// Class Declaration
//******************************************************************************
public class TaglibAppWizardPageFactory extends WebAppWizardPageFactoryAdapter
{

  //****************************************************************************
  // Class Constants
  //****************************************************************************
  private static final String PREFIX_PROPERTY_NAME = "prefix";
  /**
   * Used when the panel is in URI mode; it is never left on the element alongside tagDir.
   */
  private static final String URI_PROPERTY_NAME = "uri";
  /**
   * The other location; it is kept on the element instead of uri when the panel is not in URI
   * mode.
   */
  private static final String TAG_DIR_PROPERTY_NAME = "tagDir";

  //****************************************************************************
  // Implementation of the WebAppWizardPageFactoryAdapter interface
  //****************************************************************************

  //----------------------------------------------------------------------------
  public WebAppWizardPage createWebAppWizardPage(XmlContext webAppEditorContext,
                                                 XmlKey metaDataKey,
                                                 Node node,
                                                 DomPosition domPosition,
                                                 boolean isCreating)
  //----------------------------------------------------------------------------
  {

    // The context must be a JDevXmlContext, because getJProject casts it; any other context type
    // fails here with a ClassCastException.
    JspLibrary[] availableTagLibraries = JspLibraryProjectUtils.getAvailableJspLibraries(getJProject(webAppEditorContext));
 
    TaglibPanel panel = new TaglibPanel(availableTagLibraries);

    // The node is cast to Element, so the factory expects to be called only for element nodes.
    return new TaglibWebAppWizardPage(panel, (Element)node, webAppEditorContext, isCreating);    

  }

  //----------------------------------------------------------------------------
  public String[] getRequestedPages()
  //----------------------------------------------------------------------------
  {
    return NO_PAGES_REQUESTED;
  }

  //****************************************************************************
  // Nested Class Declaration
  //****************************************************************************
  private static final class TaglibWebAppWizardPage extends WebAppWizardPage
  {
    //**************************************************************************
    // Private Instance Variables
    //**************************************************************************
    private final TaglibPanel   m_TaglibPanel;
    /**
     * When true, activate leaves the panel at its own initial state instead of loading attributes.
     */
    private final boolean       m_IsCreating;
    private final Element    m_Element;
    private final XmlContext m_Context;


    //**************************************************************************
    // Constructor
    //**************************************************************************

    //--------------------------------------------------------------------------
    public TaglibWebAppWizardPage(TaglibPanel  panel, 
                                  Element      element,
                                  XmlContext   context,
                                  boolean      isCreating)
    //--------------------------------------------------------------------------
    {
      super(new ContainingPanel(panel, "f1_jsptaglibdirective_html"), /*i18n*/"TagLib");

      m_TaglibPanel = panel;
      m_TaglibPanel.setBorder(null);
      m_IsCreating = isCreating;
      m_Element = element;
      m_Context = context;

    }

    //**************************************************************************
    // Overriden Implementation of WebAppWizardPage
    //**************************************************************************

    //--------------------------------------------------------------------------
    public void activate()
    //--------------------------------------------------------------------------
    {

      // A directive being created has no stored values to show, so loading is skipped entirely.
      if (!m_IsCreating)
      {
          // tagDir takes priority: if it is non-empty, the panel is put in tag-directory mode and
          // any uri value on the element is not shown.
          String uri = getAttributeValue(m_Element, TAG_DIR_PROPERTY_NAME);
          if (uri.length() != 0)
            m_TaglibPanel.setTagDir(uri);
          else
            m_TaglibPanel.setURI(getAttributeValue(m_Element, URI_PROPERTY_NAME));

          // The prefix is loaded in both modes.
          m_TaglibPanel.setPrefix(
            getAttributeValue(m_Element, PREFIX_PROPERTY_NAME));
      }
    }

    //--------------------------------------------------------------------------
    public void deactivate()
    //--------------------------------------------------------------------------
    {
      // Whichever mode the panel is in decides which attribute survives. For example, switching
      // from URI to tagDir removes uri and writes tagDir.
      if (m_TaglibPanel.isURISelected())
      {
          setAttributeValue(m_Element,
                                    URI_PROPERTY_NAME,
                                    m_TaglibPanel.getURI());
          // The null namespace targets the plain, unprefixed attribute written by
          // setAttributeValue.
          m_Element.removeAttributeNS(null, TAG_DIR_PROPERTY_NAME);
      }
      else
      {
          m_Element.removeAttributeNS(null, URI_PROPERTY_NAME);
          setAttributeValue(m_Element,
                                    TAG_DIR_PROPERTY_NAME,
                                    m_TaglibPanel.getTagDir());
      }

      // The prefix is written last and in both modes; doFinish later reads it back from the
      // element.
      setAttributeValue(m_Element,
                                PREFIX_PROPERTY_NAME,
                                m_TaglibPanel.getPrefix());

    }

    // on finish, adds the library of the selected URI to the project
    //--------------------------------------------------------------------------
    public void handleFinished(WizardEvent wizardEvent)
    //--------------------------------------------------------------------------
    {              
      // The library is added only for event ID 2004 and only when the panel is in URI mode. A
      // tagDir has no library to add.
      if ((wizardEvent.getID() == 2004) && 
          m_TaglibPanel.isURISelected())
      {    	 
         // The lookup resolves the URI against the project's libraries. A null result means no
         // matching library, and then the project is left unchanged.
         JspLibrary lib = JSPTagUtils.getJspLibraryByURI(m_TaglibPanel.getURI(),
                                                                      getProject());
         if (lib != null)
           JSPTagUtils.updateProjectWithTagLibrary(lib, getProject());
      }    
    }

    //--------------------------------------------------------------------------
    public boolean doFinish(BaseWizard wizard)
    //--------------------------------------------------------------------------
    {
      // prefix property must be set
      if (!doFinishCheckRequiredAttribute(wizard, m_Element, PREFIX_PROPERTY_NAME,
                                             m_TaglibPanel.getPrefixComponent()))
        return false;

      // check the prefix value
      String prefixString = getAttributeValue(m_Element, PREFIX_PROPERTY_NAME);
      // Any exception from the name check counts as an invalid prefix; the exception type is not
      // examined.
      try
      {
         XmlNameUtils.validateName(prefixString);
      }
      catch(Exception ex)
      {
          // The rejected prefix is passed as argument 0 of the message pattern, so the dialog
          // shows the offending value.
          String message = MessageFormat.format(JspArb.getString(175), new Object[] {prefixString });
          String title = JspArb.getString(174);
          doFinishCheckRequiredError(wizard,message, title,
                                         null, null);
          // Returning false stops the finish, so the user stays on the page to correct the prefix.
          return false;
      }

      // check for existence of either URI or TagDir attributes
      if (getAttributeValue(m_Element, URI_PROPERTY_NAME).length() == 0
          && getAttributeValue(m_Element, TAG_DIR_PROPERTY_NAME).length() == 0)
      {
          // This check is reached only after the prefix has passed. It rejects a directive that
          // has neither a uri nor a tagDir.
          String message = JspArb.getString(185);
          String title = JspArb.getString(169);
          doFinishCheckRequiredError(wizard, message, title, null, null);
          return false;
      }

      // Returning true lets the wizard finish; handleFinished can then add the URI's library to
      // the project.
      return true;

    }

    /**
     * Resolves the project on each call from the stored context rather than caching it.
     */
    private Project getProject()
    {
      return TaglibAppWizardPageFactory.getJProject(m_Context);
    }

  }

  /**
   * Shared by the factory and the page so that both take the project from the same context.
   */
  private static Project getJProject(XmlContext context)
  {
    // The cast here is why a non-JDev context would fail.
    return ((JDevXmlContext)context).getProject();
  }
}
