/*
 * Contract for Struts configuration queries on a project, implemented by a class that Utils loads
 * by name.
 */
package oracle.jdeveloper.webapp.struts;

import java.util.List;

import oracle.ide.Context;
import oracle.ide.model.Project;

public interface StrutsConfigUtils
{
  public boolean isStrutsProject(Project project);
  public List getActionPaths(Context context);
  public List getForwardNames(Project project, String actionName);
}
