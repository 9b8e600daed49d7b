// Stand-in for the IDE's resource bundle manager.
package oracle.javatools.resourcebundle;

public class ResourceBundleManager
{
  private static ResourceBundleManager s_manager;

  protected ResourceBundleManager()
  {
  }

  // The manager the host registered: the IDE's design-time manager unless another was set.
  public static synchronized ResourceBundleManager getResourceBundleManager()
  {
    if (s_manager == null)
    {
      s_manager = new oracle.ide.resourcebundle.ResourceBundleManagerDT();
    }
    return s_manager;
  }

  public static synchronized void setResourceBundleManager(ResourceBundleManager manager)
  {
    s_manager = manager;
  }
}
