// Stand-in for the IDE's compiler options of a project, kept in the project's properties.
package oracle.jdevimpl.compiler;

import java.util.Map;

import oracle.ide.model.Project;

public class CompilerOptionManager
{
  private static final String KEY = CompilerOptionManager.class.getName();

  // a new install compiles with debugging information
  private boolean _debugInformation = true;

  private CompilerOptionManager()
  {
  }

  public static CompilerOptionManager getInstance(Project project)
  {
    Map props = project.getTransientProperties();
    synchronized (props)
    {
      CompilerOptionManager mgr = (CompilerOptionManager) props.get(KEY);
      if (mgr == null)
      {
        mgr = new CompilerOptionManager();
        props.put(KEY, mgr);
      }
      return mgr;
    }
  }

  public boolean isDebugInformation()
  {
    return _debugInformation;
  }

  public void setDebugInformation(boolean debugInformation)
  {
    _debugInformation = debugInformation;
  }
}
