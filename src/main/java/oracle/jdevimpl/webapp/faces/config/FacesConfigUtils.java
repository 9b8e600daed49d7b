package oracle.jdevimpl.webapp.faces.config;

import java.util.List;

import oracle.ide.model.Project;
import oracle.jdeveloper.faces.model.FacesConfig;
import oracle.jdeveloper.faces.model.managedBean.ManagedBean;
import oracle.jdeveloper.webapp.faces.config.FacesConfigManager;

/**
 * Lookups in faces-config models.
 */
public final class FacesConfigUtils
{
  /**
   * @return the first managed bean of the config with that name, or null (also for a null
   *         config or name).
   */
  public static ManagedBean getManagedBeanByName(FacesConfig facesConfig, String managedBeanName)
  {
    if (facesConfig == null || managedBeanName == null)
    {
      return null;
    }
    List<ManagedBean> managedBeans = facesConfig.getManagedBeans();
    if (managedBeans == null)
    {
      return null;
    }
    for (ManagedBean managedBean : managedBeans)
    {
      // The first bean with this name wins and later duplicates are never returned; the comparison
      // is case-sensitive.
      if (managedBeanName.equals(managedBean.getManagedBeanName()))
      {
        return managedBean;
      }
    }
    return null;
  }

  /**
   * @return whether the config is one of the project's editable faces-config files (its own
   *         files, as opposed to merged views or configs of libraries) and can be changed.
   */
  public static boolean isFacesConfigEditable(FacesConfig facesConfig, Project project)
  {
    // A config that is not mutable is refused without asking the manager.
    if (facesConfig == null || project == null || !facesConfig.isMutable())
    {
      return false;
    }
    for (FacesConfig editable : FacesConfigManager.getEditableFacesConfigs(project))
    {
      // Compared by identity: an equal but distinct config object does not count as editable.
      if (editable == facesConfig)
      {
        return true;
      }
    }
    return false;
  }

  private FacesConfigUtils()
  {
  }
}
