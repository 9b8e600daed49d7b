package oracle.jdeveloper.webapp.faces.config;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.ide.Context;
import oracle.jdevimpl.webapp.faces.config.FacesConfigNode;

/**
 * Keeps the registered faces-config wizard extension classes and tells a new instance of each
 * when a faces-config file has been created.
 */
public final class FacesConfigWizardManager
{
  public static FacesConfigWizardManager getFacesConfigWizardManager()
  {
    return INSTANCE;
  }

  /**
   * Null is refused here rather than failing later at instantiation. A class registered twice
   * keeps one entry, so each extension is told once per file.
   */
  public synchronized void registerFacesConfigWizardExtension(
    Class<? extends FacesConfigWizardExtension> extensionClass)
  {
    if (extensionClass == null)
    {
      throw new IllegalArgumentException("extensionClass must not be null");
    }
    if (!m_ExtensionClasses.contains(extensionClass))
    {
      m_ExtensionClasses.add(extensionClass);
    }
  }

  /**
   * Removing a class that is not registered does nothing.
   */
  public synchronized void unregisterFacesConfigWizardExtension(
    Class<? extends FacesConfigWizardExtension> extensionClass)
  {
    m_ExtensionClasses.remove(extensionClass);
  }

  /**
   * @return a new instance of each registered extension class, in registration order; one that
   *         cannot be instantiated is logged and left out.
   */
  public List<FacesConfigWizardExtension> getFacesConfigWizardExtensions()
  {
    List<Class<? extends FacesConfigWizardExtension>> classes;
    // Copy under the lock, then instantiate outside it. Extension constructors then never run
    // while the manager is locked, and registering during the loop cannot disturb it.
    synchronized (this)
    {
      classes = new ArrayList<Class<? extends FacesConfigWizardExtension>>(m_ExtensionClasses);
    }
    List<FacesConfigWizardExtension> extensions = new ArrayList<FacesConfigWizardExtension>();
    for (Class<? extends FacesConfigWizardExtension> extensionClass : classes)
    {
      // Throwable, not only Exception, so an error in a constructor or in class loading drops just
      // that extension.
      try
      {
        extensions.add(extensionClass.getDeclaredConstructor().newInstance());
      }
      catch (Throwable t)
      {
        getLogger().log(Level.SEVERE, "Cannot instantiate " + extensionClass.getName(), t);
      }
    }
    return extensions;
  }

  /**
   * Tells every registered extension that the faces-config file of the node has been created; a
   * failing extension is logged and the others are still told.
   */
  public void fireFacesConfigCreated(Context context, FacesConfigNode facesConfigNode)
  {
    // New instances on every call, so instance fields of an extension never carry over from one
    // file to the next.
    for (FacesConfigWizardExtension extension : getFacesConfigWizardExtensions())
    {
      // One failing extension never stops the others. The file stays created; the failure is only
      // logged.
      try
      {
        extension.postFacesConfigCreationHook(context, facesConfigNode);
      }
      catch (Throwable t)
      {
        getLogger().log(Level.SEVERE, "Error in " + extension.getClass().getName(), t);
      }
    }
  }

  private static Logger getLogger()
  {
    return Logger.getLogger(FacesConfigWizardManager.class.getName());
  }

  private FacesConfigWizardManager()
  {
  }

  private final List<Class<? extends FacesConfigWizardExtension>> m_ExtensionClasses =
    new ArrayList<Class<? extends FacesConfigWizardExtension>>();

  private static final FacesConfigWizardManager INSTANCE = new FacesConfigWizardManager();
}
