package oracle.jdeveloper.jsp.faces;

import oracle.ide.model.Project;

/**
 * An interface to the ExclusiveBackingBeanScopeFeature.
 */
public interface ExclusiveBackingBeanScopeFeatureEnabler
{
  /**
   * Tests whether the exclusive backing bean scope feature is or can be
   * enabled for the specified project.
   * 
   * @param project A project.
   * @return <code>true</code> if the project can use the exclusive backing
   * bean scope feature, <code>false</code> otherwise.
   */
  public boolean isFeatureEnabled(Project project);
  
} /* end of interface ExclusiveBackingBeanScopeFeatureEnabler */
