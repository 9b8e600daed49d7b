package oracle.jdeveloper.jsp;

import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;

import oracle.jdevimpl.webapp.util.Debug;

/**
 * This class manages the ability to add new web document (HTML, JSP, JSP Tag)
 * wizard panel extensions.
 *
 * The WebDocumentWizardExtensionClasses are only used when creating a new
 * Html/Jsp/Jsp tag file.
 * The intent is to support UI components adding in additional UI to the
 * new file wizard GUI, and setting properties. A use case would be the
 * JSF/JSP and JSF/Faclet development.
 */
public class WebDocumentWizardManager
{
  // Singleton-style instance access
  /** 
   * Returns the shared instance of the WebDocumentWizardManager
   */
  public static WebDocumentWizardManager getWebDocumentWizardManager()
  {
    // TODO: We need a base WebDocumentWizardManager
	return JspWizardManager.getJspWizardManager();
  }
   
  /**
   * Wizard IDs that are passed to supportsWizardID. The JSF source node factory uses "jsp-faces"
   * as a literal, so it must match JSF_JSP_WIZARD_ID.
   */
  public static final String HTML_WIZARD_ID      = "html";
  public static final String JSP_WIZARD_ID       = "jsp";
  public static final String JSP_TAG_FILE_WIZARD_ID       = "jsp-tag-file";
  public static final String JSF_JSP_WIZARD_ID   = "jsp-faces";
  public static final String FACLETS_WIZARD_ID   = "facelets";
	
  /**
   * Registers a web document wizard extension class to be notified of changes
   * in the wizard UI. 
   *
   * Registered panels should extend oracle.jdeveloper.jsp.WebDocumentWizardNewFilePanelExtension.
   * Note: if the class does not extend that class an IllegalArgumentException
   * exception is thrown.
   */
  @SuppressWarnings("unchecked")
  public void registerWebDocumentWizardNewFilePanelExtension( Class webDocumentWizardNewFilePanelExtensionClass)
  {
    // Rejects the class at registration time so that the cast after newInstance cannot fail later.
    // A null class causes a NullPointerException here.
    if(!WebDocumentWizardNewFilePanelExtension.class.isAssignableFrom(webDocumentWizardNewFilePanelExtensionClass))
    {
      throw new IllegalArgumentException( "The class "
          +webDocumentWizardNewFilePanelExtensionClass.getName()
          +" does not extend WebDocumentWizardNewFilePanelExtension");
    }
    // There is no locking, so registration is expected to finish before
    // createWebDocumentWizardNewFilePanelExtensions runs.
    m_WebDocumentWizardNewFilePanelExtensionClasses.add(webDocumentWizardNewFilePanelExtensionClass  );
  }	

  /**
   * Creates list of of WebDocumentWizardNewFilePanelExtension objects from the WebDocumentWizardNewFilePanelExtensionClasses
   * list. This instantiates the WebDocumentWizardNewFilePanelExtension classes. 
   * 
   * @returns null if no WebDocumentWizardNewFilePanelExtension classes have been registered,
   *          else it returns a list of WebDocumentWizardNewFilePanelExtension instances
   *          that were instantiated from the registered classes.
   */
  public List<? extends WebDocumentWizardNewFilePanelExtension > createWebDocumentWizardNewFilePanelExtensions()
    throws InstantiationException , IllegalAccessException
  {
    // An empty registry returns null rather than an empty list.
    if( !m_WebDocumentWizardNewFilePanelExtensionClasses.isEmpty())
    {
      List<WebDocumentWizardNewFilePanelExtension> list = new LinkedList<WebDocumentWizardNewFilePanelExtension>();
      // Indexed get on a LinkedList is linear, so this loop is quadratic in the number of
      // registered classes; this is acceptable for short lists.
      for( int i=0; i<m_WebDocumentWizardNewFilePanelExtensionClasses.size(); i++)
      {
        try
        {
          // newInstance needs an accessible no-argument constructor. A fresh set of instances is
          // created on every call.
          list.add((WebDocumentWizardNewFilePanelExtension)
             (m_WebDocumentWizardNewFilePanelExtensionClasses.get(i)).newInstance());
        }
        catch(Throwable t)
        {
          // Any failure, including an Error, is logged and that class is skipped, so one faulty
          // extension does not stop the others from loading. As a result the declared checked
          // exceptions are never thrown from here.
          Debug.getLogger().log(Level.SEVERE,
            "Error instantiating " +
            m_WebDocumentWizardNewFilePanelExtensionClasses.get(i).getName(), t);
        }        
      }
      return list;
    }
 
    // Reached only when no classes are registered; callers must treat null differently from an
    // empty list.
    return null;
  }

  /*------------------   P R O T E C T E D    METHODS  --------------------*/

  protected WebDocumentWizardManager()
  {
  }

  /*------------------   P R I V A T E    FIELDS  --------------------*/
  // here we store the registered WebDocumentWizardNewFilePanelExtension classes,
  // which are instantiated when the wizard is launched
  private final List<Class> m_WebDocumentWizardNewFilePanelExtensionClasses = new LinkedList<Class>();

} /* end of class WebDocumentWizardManager */
