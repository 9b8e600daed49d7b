package oracle.jdeveloper.webapp.design;

import oracle.ide.model.Project;

/**
 * A feature enabler can be registered using DTEManager.registerLoadResourcesFromClassLoaderFeatureEnabler.
 * If a project has a registered feature enabler then it will be asked to specify whether the 
 * feature of loading resources from the class loader is enabled.  Registering
 * a single feature enabler which returns true will enable the feature for all projects.
 */
public interface LoadResourcesFromClassLoaderFeatureEnabler
{
  /**
   * Per-project switch; a single enabler that returns true enables loading resources from the
   * class loader for every project.
   */
  public boolean isFeatureEnabled(Project project);
}
