// Stand-in for the IDE's Java compiler front: the registries of translators, build listeners and option pages, and its logs.
package oracle.jdeveloper.compiler;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.compiler.BuildSystemListener;
import oracle.ide.log.LogPage;
import oracle.ide.panels.Navigable;

public class JCompiler
{
  private static final JCompiler INSTANCE = new JCompiler();

  private final List<Translator> _translators = new ArrayList<Translator>();
  private final List<BuildSystemListener> _buildSystemListeners = new ArrayList<BuildSystemListener>();
  private final List<Navigable> _navigables = new ArrayList<Navigable>();
  private LogPage _outputLog;
  private LogPage _errorLog;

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
