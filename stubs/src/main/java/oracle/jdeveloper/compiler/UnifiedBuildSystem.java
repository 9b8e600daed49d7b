// Stand-in for the IDE's build system: whether compile progress is shown in the log.
package oracle.jdeveloper.compiler;

public class UnifiedBuildSystem
{
  public static boolean showCompileProgress = false;

  private UnifiedBuildSystem()
  {
  }
}
