// Stand-in for the IDE's simple external process: runs a command line and logs its output.
package oracle.ide.runner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import oracle.ide.log.AbstractLogPage;

public class SimpleProcess
{
  private final String[] _command;
  private boolean _addToProcessesFolder = true;
  private boolean _addToTerminateMenu = true;
  private AbstractLogPage _logPage;
  private Exception _execException;
  private final RunProcess _runProcess = new RunProcess(null);

  public SimpleProcess(String[] command)
  {
    _command = command != null ? command.clone() : new String[0];
  }

  public void setAddToProcessesFolder(boolean add)
  {
    _addToProcessesFolder = add;
  }

  public boolean getAddToProcessesFolder()
  {
    return _addToProcessesFolder;
  }

  public void setAddToTerminateMenu(boolean add)
  {
    _addToTerminateMenu = add;
  }

  public boolean getAddToTerminateMenu()
  {
    return _addToTerminateMenu;
  }

  public void setLogPage(AbstractLogPage logPage)
  {
    _logPage = logPage;
  }

  public RunProcess getRunProcess()
  {
    return _runProcess;
  }

  // The exception that kept the command from running, or null.
  public Exception getExecException()
  {
    return _execException;
  }

  /**
   * Runs the command, hands its output (standard error merged in) line by line to the log page,
   * and returns its exit code; -1 when it could not be run or was interrupted.
   */
  public int execAndWait()
  {
    _execException = null;
    try
    {
      // as a command line, an argument in double quotes is passed without them
      String[] command = new String[_command.length];
      for (int i = 0; i < command.length; i++)
      {
        String arg = _command[i];
        boolean quoted = arg.length() >= 2 && arg.startsWith("\"") && arg.endsWith("\"");
        command[i] = quoted ? arg.substring(1, arg.length() - 1) : arg;
      }
      ProcessBuilder pb = new ProcessBuilder(command);
      pb.redirectErrorStream(true);
      Process p = pb.start();
      _runProcess.setProcess(p);
      BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
      try
      {
        String line;
        while ((line = in.readLine()) != null)
        {
          if (_logPage != null)
          {
            _logPage.log(line + "\n");
          }
        }
      }
      finally
      {
        in.close();
      }
      return p.waitFor();
    }
    catch (IOException e)
    {
      _execException = e;
      return -1;
    }
    catch (InterruptedException e)
    {
      _execException = e;
      Thread.currentThread().interrupt();
      return -1;
    }
  }
}
