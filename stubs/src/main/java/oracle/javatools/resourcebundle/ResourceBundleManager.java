// Stand-in for the IDE's resource bundle manager.
package oracle.javatools.resourcebundle;

public class ResourceBundleManager
{
  private static ResourceBundleManager s_manager;

  protected ResourceBundleManager()
  {
  }

  // The manager the host registered, or null.
  public static synchronized ResourceBundleManager getResourceBundleManager()
  {
    return s_manager;
  }

  public static synchronized void setResourceBundleManager(ResourceBundleManager manager)
  {
    s_manager = manager;
  }
}
