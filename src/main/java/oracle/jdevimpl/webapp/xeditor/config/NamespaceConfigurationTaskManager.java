package oracle.jdevimpl.webapp.xeditor.config;

import java.util.HashMap;

/**
 * The TaglibraryTask is coordinated by the namespace.
 * This class serves as a registry to manage the listing 
 * and associating of Tag Library Configuration Tasks.
 * 
 *
 */
public final class NamespaceConfigurationTaskManager
{
  public static NamespaceConfigurationTaskManager getNamespaceConfigurationTaskManager()
  {
    return m_NamespaceConfigurationTaskManager;
  }

  public NamespaceConfigurationTask getNamespaceConfigurationTask(String namespace)
  {
    // The map is not synchronized; two threads asking for a new namespace at once may each build a
    // task, and the later one is kept.
    NamespaceConfigurationTask namespaceConfigurationTask = 
      (NamespaceConfigurationTask)m_NamespaceToConfigurationTaskMap.get(namespace);
    if (namespaceConfigurationTask == null) {
      namespaceConfigurationTask = new NamespaceConfigurationTask(namespace);
      m_NamespaceToConfigurationTaskMap.put(namespace, namespaceConfigurationTask);
    }
    return namespaceConfigurationTask;
  }

  private NamespaceConfigurationTaskManager() {}
  
  private final HashMap m_NamespaceToConfigurationTaskMap = new HashMap();

  private static NamespaceConfigurationTaskManager m_NamespaceConfigurationTaskManager = new NamespaceConfigurationTaskManager();
}
