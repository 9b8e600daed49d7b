// Stand-in for the IDE's starter of a Java run process.
package oracle.jdeveloper.runner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.ide.model.Project;
import oracle.ide.runner.RunProcess;
import oracle.ide.runner.Starter;
import oracle.jdeveloper.library.JDK;
import oracle.jdeveloper.model.JProjectLibraries;
import oracle.jdeveloper.model.PathsConfiguration;

public class JStarter
  implements Starter
{
  protected JRunProcess jrunProcess;
  protected RunProcess runProcess;
  protected final Object target;
  private Process _process;

  public JStarter(JRunProcess process, Object target)
  {
    this.jrunProcess = process;
    this.runProcess = process;
    this.target = target;
  }

  /** The project's run class path. */
  protected String getClassPath()
  {
    Project project = runProcess != null ? runProcess.getProject() : null;
    return project != null ? PathsConfiguration.getInstance(project).getRunClassPath().toString() : null;
  }

  /**
   * What the JDK adds to its boot class path: the folder or jar holding the stand-ins of the JDK's
   * tools that JDK 17 lacks (its applet viewer).
   */
  protected String getBootClassPath()
  {
    try
    {
      return new File(sun.applet.AppletViewer.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    }
    catch (Exception e)
    {
      return null;
    }
  }

  public File getStartDirectory()
  {
    return null;
  }

  /**
   * The Java command of a target naming a main class and its arguments: the project's JDK, its
   * boot class path additions and class path, the class and the arguments.
   */
  public String[] getStartCommand()
  {
    if (!(target instanceof String[]) || ((String[]) target).length == 0)
    {
      return null;
    }
    List<String> command = new ArrayList<String>();
    Project project = runProcess != null ? runProcess.getProject() : null;
    JDK jdk = project != null ? JProjectLibraries.getInstance(project).getJDK() : new JDK();
    command.add(jdk.getJavaExecutableNoConsole());
    String bootClassPath = getBootClassPath();
    if (bootClassPath != null && bootClassPath.length() > 0)
    {
      command.add("-Xbootclasspath/a:" + bootClassPath);
    }
    String classPath = getClassPath();
    if (classPath != null && classPath.length() > 0)
    {
      command.add("-cp");
      command.add(classPath);
    }
    command.addAll(Arrays.asList((String[]) target));
    return command.toArray(new String[command.size()]);
  }

  public boolean canStart(List errorList)
  {
    return getStartCommand() != null;
  }

  /** Runs the start command as an operating system process. */
  public boolean start()
  {
    String[] command = getStartCommand();
    if (command == null)
    {
      return false;
    }
    try
    {
      // The run's output goes where the IDE's own goes (its log).
      ProcessBuilder builder = new ProcessBuilder(command).inheritIO();
      File dir = getStartDirectory();
      if (dir != null)
      {
        builder.directory(dir);
      }
      _process = builder.start();
      return true;
    }
    catch (Exception e)
    {
      if (jrunProcess != null)
      {
        jrunProcess.log(String.valueOf(e.getMessage()));
      }
      return false;
    }
  }

  public boolean canTerminate()
  {
    return _process != null && _process.isAlive();
  }

  public void terminate()
  {
    if (_process != null)
    {
      _process.destroy();
    }
  }

  public boolean canTerminateGracefully()
  {
    return canTerminate();
  }

  public void terminateGracefully()
  {
    terminate();
  }

  public void finished()
  {
    _process = null;
  }
}
