// Stand-in for the IDE's starter of a Java run process.
package oracle.jdeveloper.runner;

import java.io.File;
import java.util.List;

import oracle.ide.runner.RunProcess;
import oracle.ide.runner.Starter;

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

  protected String getClassPath()
  {
    return null;
  }

  protected String getBootClassPath()
  {
    return null;
  }

  public File getStartDirectory()
  {
    return null;
  }

  public String[] getStartCommand()
  {
    return null;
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
      ProcessBuilder builder = new ProcessBuilder(command);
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
