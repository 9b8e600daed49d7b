package oracle.jdeveloper.jsp;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * This class manages the ability to add new JSP wizard panel extensions.
 * 
 * The JSPWizardExtensionClasses are only used when creating a new JSP file.
 * The intent is to support UI components adding in additional UI to the
 * new file wizard GUI, and setting properties. A use case would be the
 * JSF/JSP development.
 */
public final class JspWizardManager extends WebDocumentWizardManager
{
  // Singleton-style instance access
  /** 
   * Returns the single instance of the JspWizardManager owned by this class
   */
  public static JspWizardManager getJspWizardManager()
  {
    // Created when the class initializes; WebDocumentWizardManager.getWebDocumentWizardManager
    // also returns this same instance.
    return m_JspWizardManager;
  }
	
  /**
   * Registers a JSP wizard extension class to be notified of changes
   * in the JSP wizard UI. 
   *
   * Registered panels should extend oracle.jdeveloper.jsp.JspWizardNewFilePanelExtension.
   * Note: if the class does not extend that class an IllegalArgumentException
   * exception is thrown.
   */  
  @SuppressWarnings("unchecked")
  public void registerJspWizardNewFilePanelExtension( Class jspWizardNewFilePanelExtensionClass)
  {
    // Checked here as well as in the base class so a class that only extends
    // WebDocumentWizardNewFilePanelExtension is refused for the JSP wizard. A null class causes a
    // NullPointerException here.
    if(!JspWizardNewFilePanelExtension.class.isAssignableFrom(jspWizardNewFilePanelExtensionClass))
    {
      throw new IllegalArgumentException( "The class "
          +jspWizardNewFilePanelExtensionClass.getName()
          +" does not extend JspWizardNewFilePanelExtension");
    }

    // Classes are kept in registration order, and duplicates are allowed, so registering the same
    // class twice yields two instances later.
    registerWebDocumentWizardNewFilePanelExtension(jspWizardNewFilePanelExtensionClass  );
  }	

  /**
   * Creates list of of JspWizardNewFilePanelExtension objects from the registered
   * extension classes. This instantiates the registered classes and keeps
   * only the JspWizardNewFilePanelExtension instances.
   * 
   * @returns null if no extension classes have been registered,
   *          else it returns a list of JspWizardNewFilePanelExtension instances
   *          that were instantiated from the registered classes.
   */
  public List<JspWizardNewFilePanelExtension > createJspWizardNewFilePanelExtensions()
    throws InstantiationException , IllegalAccessException
  {
	 // Returns null only when nothing is registered; classes that fail to instantiate are logged
	 // and skipped, so the list can be empty.
	 List<? extends WebDocumentWizardNewFilePanelExtension> extensions = createWebDocumentWizardNewFilePanelExtensions();
	 if (extensions != null)
	 {
		 List<JspWizardNewFilePanelExtension> jspExtensions = new LinkedList<JspWizardNewFilePanelExtension>();
		 // This unchecked cast is harmless because every element is only read as its base type and
		 // tested with instanceof.
		 Iterator<WebDocumentWizardNewFilePanelExtension> iterator = (Iterator<WebDocumentWizardNewFilePanelExtension>) extensions.iterator();
		 while (iterator.hasNext())
		 {
			   Object extension = (WebDocumentWizardNewFilePanelExtension) iterator.next();
			   // Extensions registered through the base manager that are not JSP extensions are
			   // dropped. The result can therefore be an empty list even though classes are
			   // registered.
			   if (extension instanceof JspWizardNewFilePanelExtension)
			   {
					jspExtensions.add((JspWizardNewFilePanelExtension) extension);
			   }
		 }
		 return jspExtensions;
	 }
	 // null, not an empty list, means no classes are registered; callers must check for it.
	 return null;
  }
  
  /*------------------   P R I V A T E    METHODS  --------------------*/

  // private constructor
  private JspWizardManager()
  {
  }

  /*------------------   P R I V A T E    FIELDS  --------------------*/

  // a singleton private field
  private static final JspWizardManager m_JspWizardManager = new JspWizardManager();

} /* end of class JspWizardManager */
