package oracle.jdevimpl.webapp.html.javascript;

import java.io.File;
import java.net.URL;
import java.util.List;

import javax.swing.text.AttributeSet;

import oracle.ide.log.StyledMessage;
import oracle.ide.model.Node;
import oracle.ide.runner.RunProcess;
import oracle.ide.runner.Starter;
import oracle.javatools.buffer.TextBuffer;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdeveloper.runner.JRunProcess;
import oracle.jdeveloper.runner.JStarter;
import oracle.jdeveloper.runner.JStarterFactory;
import oracle.jdevimpl.runner.debug.DbgArb;
import oracle.jdevimpl.runner.debug.DebuggingProcess;
import oracle.jdevimpl.webapp.html.HtmlArb;
import oracle.jdevimpl.webapp.html.HtmlSourceNode;

/**
 * StarterFactory for starting up a browser client aimed at debugging
 * client side javascript.
 */
public class JavaScriptStarterFactory implements JStarterFactory
{  
  /** Name of the Factory */
  public String getName()
  {
    // The name is read from a resource bundle by numeric key.
    return HtmlArb.getString(273);
  }

  /** This is called before the command to start up the browser is given */
  public Object canStart(RunProcess runProcess, Node node, List errorList)
  {
    //Make sure we have valid information to run a browser debugging session
    if (!(runProcess instanceof JRunProcess) ||
      (((JRunProcess)runProcess).getRunConfiguration().getJSRunConfigurationType() == null) ||
      (((JRunProcess)runProcess).getRunConfiguration().getJSRunConfigurationBrowserExecutable() == null) ||
      (((JRunProcess)runProcess).getRunConfiguration().getJSRunConfigurationBrowserExecutable().length() == 0) ||
      (!((JRunProcess)runProcess).getRunConfiguration().getJSRunConfigurationType().equals(DbgArb.getString(872))))
    {
      return null;
    }
      
    //don't launch a browser for JSP files
    if(node instanceof JspSourceNode)
    {
      return null;
    }

    if (node instanceof HtmlSourceNode)
    {
      HtmlSourceNode htmlNode = (HtmlSourceNode)node;
      Object target = findHtmlSourceTarget(htmlNode, errorList);
      if ((target != null) && canRun(runProcess))
      {
        return target;
      }
    }
    return null;
  }
 
  /** This is called before the command to start up the browser is given */
  public boolean canRun(RunProcess runProcess)
  {
    //Make sure we have valid information to run a browser debugging session
    if (!(runProcess instanceof JRunProcess) ||
      (((JRunProcess)runProcess).getRunConfiguration().getJSRunConfigurationType() == null) ||
      (((JRunProcess)runProcess).getRunConfiguration().getJSRunConfigurationBrowserExecutable() == null) ||
      (((JRunProcess)runProcess).getRunConfiguration().getJSRunConfigurationBrowserExecutable().length() == 0) ||
      (!((JRunProcess)runProcess).getRunConfiguration().getJSRunConfigurationType().equals(DbgArb.getString(872))))
    {
      return false;
    }
    return true;
  }
  
  /** Create and return the Starter */
  public Starter createStarter(RunProcess runProcess, Node node, Object targetObject)
  {
    // The target must be the HtmlSourceNode that canStart returned; a null target starts the
    // browser with an empty URL argument.
    URL target = targetObject == null ? null
                                      : ((HtmlSourceNode)targetObject).getURL();
    return new BrowserStarter((JRunProcess)runProcess, target);
  }

  /** Create and return the Starter */
  public Starter createStarter(RunProcess runProcess, URL url)
  {
    return new BrowserStarter((JRunProcess)runProcess, url);
  }

  /** 
   * Find the target for the given node.
   * @return The node itself
   */
  Object findHtmlSourceTarget(Node node, List errors)
  {
    Object target = null;

    target = node;
    
    return target;
  }

  /**
   * Process thread to execute the browser and handle communication and event reporting
   * associate with the browser.
   */
  static class BrowserStarter extends JStarter
  {
    private TextBuffer     buf;
    private URL			   target = null;
    private boolean        isTerminating;

    BrowserStarter(JRunProcess jrunProcess, URL url)
    {
      super(jrunProcess, null);
      // The super constructor receives the process as well, so this reassignment only keeps the
      // field in step with it.
      super.jrunProcess = jrunProcess;
      target = url;
    }

    private void disconnect()
    {
    }
    
    public File getStartDirectory()
    {
    	return null; //this can be anything, but we don't have anything meaningful to put here for now
    }
    
    /**
     * Returns the browser executable and the target URL, followed by the
     * debug browser argument when debugging.
     * {@inheritDoc}
     */
    public String[] getStartCommand()
    {
      String browserExecutablePath = ((JRunProcess)runProcess).getRunConfiguration().getJSRunConfigurationBrowserExecutable();
      // An empty path is turned into null, so the next test alone decides, and without an
      // executable no command is produced.
      if (browserExecutablePath != null && browserExecutablePath.length() == 0)
      {
        browserExecutablePath = null;
      }
      
      //there needs to be a browser executable otherwise we can't execute anything
      if (browserExecutablePath != null && browserExecutablePath.length() != 0)
      {
        if (jrunProcess instanceof DebuggingProcess)
        {
          // When debugging, the first value of the "Mozilla_FireFox" entry on the process is added
          // as an extra argument; this assumes that entry exists and holds at least one element.
          String args[] =
            (String[])jrunProcess.getValue("Mozilla_FireFox",
                                           null,
                                           null);
          return new String[] {browserExecutablePath, (target == null ?
                                                   "" : target.toString()),
                                                  args[0]};
        }
        else
        {
          return new String[] {browserExecutablePath, target == null ?
                                                   "" : target.toString()};
        }
      }
      return null;
     }

    public boolean canStart(List errorList)
    {
      return super.canStart(errorList);
    }

    public boolean start()
    {
      return super.start();
    }

    private void logMsg(String msg)
    {
      logMsg(msg, null);
    }

    private void logMsg(String msg, AttributeSet attributeSet)
    {
      if (msg == null)
        return;
      if (!msg.endsWith("\n"))
        msg += "\n";
      if (attributeSet != null)
        jrunProcess.log(new StyledMessage(attributeSet, msg));
      else
        jrunProcess.log(msg);
    }

    public boolean canTerminate()
    {
      return !isTerminating;
    }

    public void terminate()
    {
      if (isTerminating)
        return;
      // The flag is set first so that repeated terminate or finished calls do nothing; only a
      // debugging process with a live VM is disconnected, with the argument true.
      isTerminating = true;
      if (jrunProcess != null && jrunProcess instanceof DebuggingProcess &&
          (((DebuggingProcess)jrunProcess).getVM() != null))
      {
        ((DebuggingProcess)jrunProcess).getVM().disconnect(true);
      }
      disconnect();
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
      // After terminate has run, finished skips super.finished().
      if (isTerminating)
        return;
      isTerminating = true;
      disconnect();
      super.finished();
    }
  }
}
