package oracle.jdeveloper.webapp.facelets;

import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ide.util.MetaClass;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Project;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdevimpl.webapp.WebappArb;

/**
 * Statically accessible class used to determine whether Facelets have been configured.
 * Provides a method that can be used to determine whether Facelets are configured and 
 * if the methods for creating JSP/JSF artifacts should be disabled.
 */
public final class FaceletsConfigurationManager
{
  /**
   * A registered factory is held here until the first lookup, which turns it into the instance
   * below and clears it.
   */
  private MetaClass<FaceletsConfigurationRecognizer> m_FaceletsConfigurationRecognizerFactory;
  private FaceletsConfigurationRecognizer m_FaceletsConfigurationRecognizer;
  private MetaClass<FaceletsSuffixExaminer> m_FaceletsSuffixExaminerFactory;
  private FaceletsSuffixExaminer m_FaceletsSuffixExaminer;

  /**
   * Returns the singleton instance of FaceletsConfigurationManager.
   */
  public static FaceletsConfigurationManager getFaceletsConfigurationManager()
  {
    // Created when the class loads, so this never returns null.
    return m_FaceletsConfigurationManager;
  }
  
  /**
   * Register the factory for creating this FaceletsConfigurationRecognizer.  This factory
   * replaces any previously registered factory.
   */
  public void registerFaceletsConfigurationRecognizer(MetaClass<FaceletsConfigurationRecognizer> faceletsConfigurationRecognizerFactory)
  {
    // The factory is not run here; a recognizer already built from an earlier factory stays in use
    // until the next get call replaces it.
    m_FaceletsConfigurationRecognizerFactory = faceletsConfigurationRecognizerFactory;
  }
  

  /**
   * Return the FaceletsConfigurationRecognizer used to determine the 
   * FaceletsConfiguration for a web application.
   */
  public FaceletsConfigurationRecognizer getFaceletsConfigurationRecognizer()
  {
    // Check whether there's a pending factory waiting to create an instance of a FaceletsConfigurationRecognizer.
    if (m_FaceletsConfigurationRecognizerFactory != null)
    {
      // Kept in a local because the field is cleared before the failure is logged, and the log
      // message still needs the class name.
      MetaClass<FaceletsConfigurationRecognizer> factory = m_FaceletsConfigurationRecognizerFactory;
      Throwable unexpectedException = null;
      try
      {
        // On failure this field keeps whatever instance an earlier factory produced, so a bad new
        // registration leaves the old recognizer in place.
        m_FaceletsConfigurationRecognizer = m_FaceletsConfigurationRecognizerFactory.newInstance();
      }
      catch (IllegalAccessException iae)
      {
        unexpectedException = iae;
      }
      catch (ClassNotFoundException cnfe)
      {
        unexpectedException = cnfe;
      }
      catch (InstantiationException ie)
      {
        unexpectedException = ie;
      }
      
      // unregister the factory in case there was an exception
      // so we won't try it again...
      m_FaceletsConfigurationRecognizerFactory = null;
      if (unexpectedException != null)
      {
        Logger logger = getLogger();
        logger.log(Level.SEVERE, 
                   "Unexpcetion exception calling newInstance on " + factory.getClassName(), 
                   unexpectedException);
      }
    }
    
    // Null when no factory was ever registered or the first one failed; callers must handle that.
    return m_FaceletsConfigurationRecognizer;
  }

  /**
   * Describes the different ways a web application can be configured to handle 
   * requests for html pages.
   */
  public static enum FaceletsConfiguration { NOT_CONFIGURED, CONFIGURED_JUST_FOR_FACELETS, CONFIGURED_FOR_FACELETS_AND_JSPS};

  /**
   * Returns the Facelets configuration for the given context, or NOT_CONFIGURED
   * if no recognizer is available.
   */
  public FaceletsConfiguration getFaceletsConfiguration(Context cxt)
  {
    FaceletsConfigurationRecognizer faceletsConfigurationRecognizer = getFaceletsConfigurationRecognizer();
    // Without a recognizer the answer falls back to NOT_CONFIGURED, so the JSF check below never
    // blocks anything.
    if (faceletsConfigurationRecognizer != null)
     return faceletsConfigurationRecognizer.getFaceletsConfiguration(cxt);
    else
      return FaceletsConfiguration.NOT_CONFIGURED;
  }

  /**
   * Checks if the given context supports creating JSF pages.
   * 
   * If the context is configured just for Facelets the user is shown
   * an error dialog explaining that JSF pages can't be used there.
   * 
   * @return Returns true if Facelets is configured for this context and users should
   *         be taught to AVOID creating JSF artfacts.
   */
  public boolean creatingJSFCheckForFaceletsCheck(Context cxt)
  {
    FaceletsConfiguration ftlConfig = getFaceletsConfiguration(cxt);
    // Only the Facelets-only setup blocks JSF creation; the mixed Facelets and JSP setup returns
    // false and shows no dialog.
    if (ftlConfig == FaceletsConfiguration.CONFIGURED_JUST_FOR_FACELETS)
    {
      // This app doesn't support JSPs, so JSF pages won't work.
      MessageDialog.error(Ide.getMainWindow(), WebappArb.getString(114), WebappArb.getString(115), null);
      return true;
    }
    return false;
  }
  
  
  /**
   * Register the factory for creating this FaceletsSuffixExaminer.  This factory
   * replaces any previously registered factory.
   */
  public void registerSuffixExaminer(MetaClass<FaceletsSuffixExaminer> suffixExaminerFactory )
  {
    m_FaceletsSuffixExaminerFactory = suffixExaminerFactory;
  }
  
  /**
   * Return the FaceletsSuffixExaminer used to check .xhtml files.
   */
  public FaceletsSuffixExaminer getSuffixExaminer()
  {
    // Check whether there's a pending factory waiting to create an instance of a FaceletsSuffixExaminer.
    if (m_FaceletsSuffixExaminerFactory != null)
    {
      MetaClass<FaceletsSuffixExaminer> factory = m_FaceletsSuffixExaminerFactory;
      Throwable unexpectedException = null;
      try
      {
        // Same one-shot, keep-previous-instance rule as the recognizer lookup above.
        m_FaceletsSuffixExaminer = m_FaceletsSuffixExaminerFactory.newInstance();
      }
      catch (IllegalAccessException iae)
      {
        unexpectedException = iae;
      }
      catch (ClassNotFoundException cnfe)
      {
        unexpectedException = cnfe;
      }
      catch (InstantiationException ie)
      {
        unexpectedException = ie;
      }
      
      // unregister the factory in case there was an exception
      // so we won't try it again...
      m_FaceletsSuffixExaminerFactory = null;
      if (unexpectedException != null)
      {
        Logger logger = getLogger();
        logger.log(Level.SEVERE, 
                   "Unexpcetion exception calling newInstance on " + factory.getClassName(), 
                   unexpectedException);
      }
    }
    
    return m_FaceletsSuffixExaminer;
  }
  
  /**
   * Returns true if there is a context in the project that uses <code>url</code> 
   * that uses the facelets suffix.
   */
  public boolean hasFaceletsSuffix(URL xhtmlFileURL, Project proj)
  {
    // With no examiner registered every URL is treated as not using the Facelets suffix.
    FaceletsSuffixExaminer suffixExaminer = getSuffixExaminer();
    if (suffixExaminer != null)
      return suffixExaminer.hasFaceletsSuffix(xhtmlFileURL, proj);
    return false;
  }


  private FaceletsConfigurationManager()
  {
    super();
  }

  private static Logger getLogger()
  {
    return Logger.getLogger(FaceletsConfigurationManager.class.getName());
  }
  
  // Eagerly created singleton instance.
  private static final FaceletsConfigurationManager m_FaceletsConfigurationManager = new FaceletsConfigurationManager();
}
