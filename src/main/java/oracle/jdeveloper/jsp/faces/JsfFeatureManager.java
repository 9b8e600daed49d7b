package oracle.jdeveloper.jsp.faces;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.model.Project;

/**
 * This class manages JSF features.
 */
public final class JsfFeatureManager
{
  /*------------------   P R I V A T E    FIELDS  --------------------*/
  // a singleton private field
  private static final JsfFeatureManager m_JsfFeatureManager = new JsfFeatureManager();
  
  /**
   * Written once by the register method and read without synchronization, so registration should
   * happen before other threads query the feature.
   */
  private oracle.jdeveloper.jsp.faces.ExclusiveBackingBeanScopeFeatureEnabler 
    m_ExclusiveBackingBeanScopeFeatureEnabler;

  /**
   * Set only once, because registering a second enabler throws an exception.
   */
  private oracle.jdeveloper.jsp.faces.ADFManagesIDsFeatureEnabler 
    m_ADFManagesIDsFeatureEnabler;

  /*------------------   P U B L I C    METHODS  --------------------*/
  
  /**
   * The constant for a backing bean scope.
   * @see #BACKING_BEAN_SCOPE_EL_PREFIX
   */
  public static final String BACKING_BEAN_SCOPE = "backingBean";
  
  /**
   * The EL prefix of a backing bean scope.
   * @see #BACKING_BEAN_SCOPE
   */
  public static final String BACKING_BEAN_SCOPE_EL_PREFIX = "backingBeanScope";
  
  
  // Singleton-style instance access
  /** 
   * Returns the single instance of the JsfFeatureManager owned by this class
   */
  public static JsfFeatureManager getJsfFeatureManager()
  {
    // Created eagerly during class initialization, so this never returns null.
    return m_JsfFeatureManager;
  } // getJsfFeatureManager()
  
  /*------------------   J S F    /   J S P   Fusion   / Backing Bean Scope METHODS  --------------------*/
  
  /**
   * Registers an exclusive backing bean scope feature enabler.
   * <p>
   * Note that only one exclusive backing bean scope feature enabler
   * may be registered.
   * 
   * @param exclusiveBackingBeanScopeFeatureEnabler A feature enabler.
   * @exception IllegalStateException if a feature enabler is already registered
   */
  public void registerExclusiveBackingBeanScopeFeatureEnabler(
      ExclusiveBackingBeanScopeFeatureEnabler exclusiveBackingBeanScopeFeatureEnabler)
  {
    // Passing null is accepted and leaves the slot free, so a later registration still succeeds.
    if (m_ExclusiveBackingBeanScopeFeatureEnabler != null)
    {
      // A second registration fails instead of replacing the first one, so whichever enabler
      // registers first wins.
      throw new IllegalStateException("only one ExclusiveBackingBeanScopeFeatureEnabler may be registered");
    }
    
    m_ExclusiveBackingBeanScopeFeatureEnabler = exclusiveBackingBeanScopeFeatureEnabler;
    
  } // registerExclusiveBackingBeanScopeFeatureEnabler()

  /**
   * Tests whether the exclusive backing bean scope feature is enabled for the
   * specified project. If a feature enabler has not been registered, the 
   * feature is deemed to be disabled.
   * <p>
   * Note that any any exception thrown by the feature enabler will automatically
   * cause the invoking method to return <code>false</code>.
   * 
   * @param project A project.
   * @return <code>true</code> if the exclusive backing bean scope feature is
   *         enabled, <code>false</code> otherwise.
   */
  public boolean isExclusiveBackingBeanScopeFeatureEnabled(Project project)
  {
    // With no enabler registered, the feature is reported as disabled.
    if (m_ExclusiveBackingBeanScopeFeatureEnabler != null)
    {
      try
      {
        // Whatever the enabler returns is passed through unchanged; only a thrown exception is
        // turned into false.
        return m_ExclusiveBackingBeanScopeFeatureEnabler.isFeatureEnabled(project);
      }
      catch (Throwable throwable)
      {
        // Catching Throwable stops a faulty enabler from breaking the caller, but it also swallows
        // Errors. The failure is logged and the method falls through to false.
        Logger.getLogger(JsfFeatureManager.class.getName()).log(Level.SEVERE,"Unexcepted exception", throwable);
      }
    }
    
    // Reached when no enabler is registered or when the enabler threw an exception.
    return false;
    
  } // isExclusiveBackingBeanScopeFeatureEnabled(Project)

 
  /*------------------   J S F    / ADF Manages IDs METHODS  --------------------*/
  
  /**
   * Registers an ADF-manages-IDs feature enabler.
   * <p>
   * Note that only one ADF-manages-IDs feature enabler
   * may be registered.
   * 
   * @param ADFManagesIDsFeatureEnabler A feature enabler.
   * @exception IllegalStateException if a feature enabler is already registered
   */
  public void registerADFManagesIDsFeatureEnabler(
      ADFManagesIDsFeatureEnabler ADFManagesIDsFeatureEnabler)
  {
    // As with the backing bean enabler, null is accepted and leaves the slot open.
    if (m_ADFManagesIDsFeatureEnabler != null)
    {
      // Only the first registration is kept; a second one is rejected.
      throw new IllegalStateException("only one ADFManagesIDsFeatureEnabler may be registered");
    }
    
    // The parameter name shadows the interface type name; the value is stored unchanged.
    m_ADFManagesIDsFeatureEnabler = ADFManagesIDsFeatureEnabler;
    
  } // registerADFManagesIDsFeatureEnabler()

  /**
   * Tests whether the ADF-manages-IDs feature is enabled for the specified
   * faces document context. If a feature enabler has not been registered, the 
   * feature is deemed to be disabled.
   * <p>
   * Note that any any exception thrown by the feature enabler will automatically
   * cause the invoking method to return <code>false</code>.
   * 
   * @param surroundingFacesDocumentContext A faces document context.
   * @return <code>true</code> if the ADF managing IDs feature is
   *         enabled, <code>false</code> otherwise.
   */
  public boolean isADFManagesIDsFeatureEnabled(JDevXmlContext surroundingFacesDocumentContext)
  {
    // With no enabler registered, the feature is reported as disabled.
    if (m_ADFManagesIDsFeatureEnabler != null)
    {
      try
      {
        // Any result other than an exception passes straight through to the caller.
        return m_ADFManagesIDsFeatureEnabler.isFeatureEnabled(surroundingFacesDocumentContext);
      }
      catch (Throwable throwable)
      {
        // The exception is logged at SEVERE and the method falls through to report the feature as
        // disabled.
        Logger.getLogger(JsfFeatureManager.class.getName()).log(Level.SEVERE,"Unexcepted exception", throwable);
      }
    }
    
    // false covers both an unregistered enabler and a failed one; the caller cannot tell these
    // apart.
    return false;
    
  } // isADFManagesIDsFeatureEnabled(JDevXmlContext)

  
  /*------------------   P R I V A T E    METHODS  --------------------*/

  private JsfFeatureManager()
  {
  } // JsfFeatureManager()


} /* end of class JsfFeatureManager */
