package oracle.jdevimpl.webapp.wizards;

import java.util.ArrayList;

/**
 * The manager class for WizardListeners
 * @internal
 * <b> internal use only </b>
 */
public final class
   WizardListenerManager
{
/**
   * Gets the ListenerManager
 */
  public static WizardListenerManager
    getWizardNotificationManager()
  {
    // Always the same single instance, created eagerly when the class is loaded.
    return m_WizardListenerManager;
  }

  /**
   * Adds a ConfigurationListener to the manager
   * @param wizardConfigurationListener the listener
   */
  public void
    addWizardConfigurationListener(
      WizardConfigurationListener wizardConfigurationListener)
  {
    synchronized(m_WizardConfigurationListeners)
    {
      // Duplicates are not filtered, so a listener added twice is notified twice per event.
      m_WizardConfigurationListeners.add(wizardConfigurationListener);
    }
  }

  /**
   * Removes a ConfigurationListener from the manager
   * @param wizardConfigurationListener the listener
   */
  public void
    removeWizardConfigurationListener(
      WizardConfigurationListener wizardConfigurationListener)
  {
    synchronized(m_WizardConfigurationListeners)
    {
      // Removes only the first matching entry; a listener added twice must be removed twice.
      m_WizardConfigurationListeners.remove(wizardConfigurationListener);
    }
  }

  /**
     * Notifies registered ConfigurationListeners.
     */
  public void
    fireStartingConfiguration(
    String wizardID)
  {
    // Works on a snapshot, so listeners may add or remove themselves during notification without a
    // concurrent modification error.
    WizardConfigurationListener[] listeners = getWizardConfigurationListeners();

    if(listeners != null)
    {
      for(int i = 0; i < listeners.length; i++)
      {
      	// A failing listener is ignored so that the listeners after it are still notified.
      	try
      	{
      		listeners[i].startingConfiguration(wizardID);
      	}
      	catch(Exception e)
      	{
      		//do nothing
      	}
      }
    }
  }

  /**
     * Notifies registered ConfigurationListeners.
     */
  public void
    fireFinishedConfiguration(
    String wizardID)
  {
    WizardConfigurationListener[] listeners = getWizardConfigurationListeners();

    if(listeners != null)
    {
      for(int i = 0; i < listeners.length; i++)
      {
      	// Same isolation as for starting: one listener's exception never stops the rest.
      	try
      	{
      		listeners[i].finishedConfiguration(wizardID);
      	}
      	catch(Exception e)
      	{
      		//do nothing
      	}
      }
    }
  }

  /**
     * Constructor
     */
  private 
    WizardListenerManager()
  {
  }

  /**
     * @return All registered WizardConfigurationListeners
     */
  private WizardConfigurationListener[]
    getWizardConfigurationListeners()
  {
    synchronized(m_WizardConfigurationListeners)
    {
      // Null rather than an empty array on purpose; both fire methods check for null.
      if(m_WizardConfigurationListeners.isEmpty())
      {
        return null;
      }

      WizardConfigurationListener[] listeners =
          (WizardConfigurationListener[]) m_WizardConfigurationListeners.toArray(
            new WizardConfigurationListener[m_WizardConfigurationListeners.size()]);

      return listeners;
    }
  }

  /**
     * A collection of registered ConfigurationListeners
     */
  private final ArrayList m_WizardConfigurationListeners = new ArrayList();

  /**
     * The instance of this class
     */
  private static final WizardListenerManager m_WizardListenerManager =
      new WizardListenerManager();
}
