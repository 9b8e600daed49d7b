// Stand-in for the IDE's manager of the EJB modules of projects; no EJB support is present here.
package oracle.jdeveloper.ejb;

import oracle.ide.model.Project;

public class EjbAppManager
{
  private EjbAppManager()
  {
  }

  /** The EJB module container of the project; none is known here. */
  public static Object getEjbModuleContainer(Project project)
  {
    return null;
  }

  public static void refreshEjb30AnnotatedBeans(Project project)
  {
  }
}
