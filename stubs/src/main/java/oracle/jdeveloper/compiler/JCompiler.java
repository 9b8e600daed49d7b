// Stand-in for the IDE's Java compiler front: the registries of translators, build listeners and option pages, and its logs.
package oracle.jdeveloper.compiler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.compiler.BuildSystemListener;
import oracle.ide.compiler.BuildSystemVetoException;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.log.LogPage;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.panels.Navigable;
import oracle.ojc.interfaces.Storage;

public class JCompiler
{
  private static final JCompiler INSTANCE = new JCompiler();

  private final List<Translator> _translators = new ArrayList<Translator>();
  private final List<BuildSystemListener> _buildSystemListeners = new ArrayList<BuildSystemListener>();
  private final List<Navigable> _navigables = new ArrayList<Navigable>();
  private LogPage _outputLog;
  private LogPage _errorLog;

  static
  {
    // The IDE's Make command: builds the context's node, or every node of the project when the
    // context has none
    IdeAction.get(Ide.findOrCreateCmdID("Compiler.MAKE"), null, "Make").addController(new Controller()
    {
      public boolean handleEvent(IdeAction action, Context context)
      {
        List<Node> nodes = new ArrayList<Node>();
        if (context.getNode() != null)
        {
          nodes.add(context.getNode());
        }
        else
        {
          for (Iterator it = context.getProject().getChildren(); it.hasNext(); )
          {
            nodes.add((Node) it.next());
          }
        }
        // the build-system listeners are told first (what they log is printed); a veto stops the build
        String output = INSTANCE.getOutputLog().getText();
        String messages = INSTANCE.getErrorLog().getText();
        List<BuildSystemListener> listeners = INSTANCE.getBuildSystemListeners();
        try
        {
          for (BuildSystemListener listener : listeners)
          {
            listener.buildWillStart(context);
          }
        }
        catch (BuildSystemVetoException e)
        {
          System.out.println("make stopped: " + e.getMessage());
          return true;
        }
        finally
        {
          System.out.print(INSTANCE.getOutputLog().getText().substring(output.length()));
          System.out.print(INSTANCE.getErrorLog().getText().substring(messages.length()));
        }
        int errors = INSTANCE.build(context.getProject(), nodes, false);
        for (BuildSystemListener listener : listeners)
        {
          listener.buildFinished(errors, 0, 0);
        }
        System.out.println("make: " + errors + " errors");
        return true;
      }

      public boolean update(IdeAction action, Context context)
      {
        action.setEnabled(context != null && context.getProject() != null);
        return true;
      }
    });
  }

  private JCompiler()
  {
  }

  public static JCompiler getInstance()
  {
    return INSTANCE;
  }

  public static JCompiler getCompiler()
  {
    return INSTANCE;
  }

  public synchronized void registerTranslator(Translator translator)
  {
    _translators.add(translator);
  }

  public synchronized List<Translator> getTranslators()
  {
    return new ArrayList<Translator>(_translators);
  }

  /**
   * Builds nodes of a project as the IDE's Make does: each registered translator that can build
   * some of the nodes is set up for the project and translates them. Messages go to the error log
   * and are printed, "error|warning FILE:LINE:COL: MESSAGE". Answers the number of errors.
   */
  public int build(Project project, Collection<? extends Node> nodes, boolean rebuild)
  {
    int errors = 0;
    for (Translator translator : getTranslators())
    {
      ArrayList<IdeStorage> sources = new ArrayList<IdeStorage>();
      for (Node node : nodes)
      {
        IdeStorage storage = new IdeStorage(node);
        if (storage.getName() != null && translator.canBuild(storage))
        {
          sources.add(storage);
        }
      }
      if (sources.isEmpty())
      {
        continue;
      }
      BuildLog log = new BuildLog();
      translator.setLog(log);
      translator.setProject(project);
      int result = translator.translate(project, rebuild, sources, new ArrayList());
      translator.updateProject(project);
      errors += result != 0 ? Math.max(result, log.nerrors()) : log.nerrors();
    }
    return errors;
  }

  /** A translator's messages: into the error log, and printed. */
  private final class BuildLog implements Translator.Log
  {
    private int _errors;

    public void error(Storage storage, int line, int column, int code, String message)
    {
      _errors++;
      add("error", storage, line, column, message);
    }

    public void warning(Storage storage, int line, int column, int code, String message)
    {
      add("warning", storage, line, column, message);
    }

    public int nerrors()
    {
      return _errors;
    }

    private void add(String kind, Storage storage, int line, int column, String message)
    {
      String text = kind + " " + (storage != null ? storage.getPath() : "") + ":" + line + ":" + column + ": " + message;
      getErrorLog().log(text + "\n");
      System.out.println(text);
    }
  }

  public synchronized void addBuildSystemListener(BuildSystemListener listener)
  {
    _buildSystemListeners.add(listener);
  }

  public synchronized void removeBuildSystemListener(BuildSystemListener listener)
  {
    _buildSystemListeners.remove(listener);
  }

  public synchronized List<BuildSystemListener> getBuildSystemListeners()
  {
    return new ArrayList<BuildSystemListener>(_buildSystemListeners);
  }

  public synchronized void registerNavigable(Navigable navigable)
  {
    _navigables.add(navigable);
  }

  public synchronized List<Navigable> getNavigables()
  {
    return new ArrayList<Navigable>(_navigables);
  }

  public synchronized LogPage getOutputLog()
  {
    if (_outputLog == null)
    {
      _outputLog = new LogPage();
    }
    return _outputLog;
  }

  public synchronized LogPage getErrorLog()
  {
    if (_errorLog == null)
    {
      _errorLog = new LogPage();
    }
    return _errorLog;
  }
}
