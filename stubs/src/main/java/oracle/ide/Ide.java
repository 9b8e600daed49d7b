// Stand-in for the IDE itself: main window, arguments, active project and workspace, IDE listeners,
// command ids and settings.
package oracle.ide;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


import oracle.ide.config.DTCache;
import oracle.ide.config.IdeSettings;
import oracle.ide.controller.Menubar;
import oracle.ide.controls.StatusBar;
import oracle.ide.keyboard.KeyStrokeContextRegistry;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;

public class Ide
{
  /** The IDE's start arguments. */
  public static class IdeArgs
  {
    private boolean _createUI = true;

    public boolean getCreateUI()
    {
      return _createUI;
    }

    public void setCreateUI(boolean createUI)
    {
      _createUI = createUI;
    }
  }

  /** The IDE's environment options. */
  public static class EnvironOptions
  {
    // a new install saves the files before it compiles
    private boolean _saveBeforeCompile = true;

    public boolean getSaveBeforeCompile()
    {
      return _saveBeforeCompile;
    }

    public void setSaveBeforeCompile(boolean save)
    {
      _saveBeforeCompile = save;
    }
  }

  private static MainWindow _mainWindow;
  private static IdeArgs _ideArgs = new IdeArgs();
  private static final EnvironOptions _environOptions = new EnvironOptions();
  private static Project _activeProject;
  private static Workspace _activeWorkspace;
  private static final List<IdeListener> _listeners = new ArrayList<IdeListener>();
  private static final Map<String, Integer> _cmdIds = new HashMap<String, Integer>();
  private static int _nextCmdId = 10000;
  private static final IdeSettings _settings = new IdeSettings();
  private static final DTCache _dtCache = new DTCache();
  private static StatusBar _statusBar;
  private static Menubar _menubar;
  private static KeyStrokeContextRegistry _keyStrokeContextRegistry;

  // ---- main window ----

  /** The main window: a plain frame, made on first use. */
  public static synchronized MainWindow getMainWindow()
  {
    if (_mainWindow == null && !java.awt.GraphicsEnvironment.isHeadless())
    {
      _mainWindow = new MainWindow("IDE");
    }
    return _mainWindow;
  }

  public static synchronized void setMainWindow(MainWindow frame)
  {
    _mainWindow = frame;
  }

  public static synchronized StatusBar getStatusBar()
  {
    if (_statusBar == null)
    {
      _statusBar = new StatusBar();
    }
    return _statusBar;
  }

  public static synchronized Menubar getMenubar()
  {
    if (_menubar == null)
    {
      _menubar = new Menubar();
    }
    return _menubar;
  }

  // ---- arguments, directories, options ----

  public static IdeArgs getIdeArgs()
  {
    return _ideArgs;
  }

  public static void setIdeArgs(IdeArgs args)
  {
    _ideArgs = args != null ? args : new IdeArgs();
  }

  public static EnvironOptions getEnvironOptions()
  {
    return _environOptions;
  }

  /** The IDE's home directory: the "ide.home" system property, else the working directory. */
  public static String getOracleHomeDirectory()
  {
    return System.getProperty("ide.home", System.getProperty("user.dir"));
  }

  public static String getProductHomeDirectory()
  {
    return getOracleHomeDirectory();
  }

  /** The IDE's system (settings) directory: the "ide.system.dir" system property, else under the temp dir. */
  public static String getSystemDirectory()
  {
    return System.getProperty("ide.system.dir", new File(System.getProperty("java.io.tmpdir"), "ide-system").getPath());
  }

  public static IdeSettings getSettings()
  {
    return _settings;
  }

  public static DTCache getDTCache()
  {
    return _dtCache;
  }

  public static synchronized KeyStrokeContextRegistry getKeyStrokeContextRegistry()
  {
    return _keyStrokeContextRegistry;
  }

  public static synchronized void setKeyStrokeContextRegistry(KeyStrokeContextRegistry registry)
  {
    _keyStrokeContextRegistry = registry;
  }

  // ---- active project and workspace ----

  public static synchronized Project getActiveProject()
  {
    return _activeProject;
  }

  public static synchronized void setActiveProject(Project project)
  {
    _activeProject = project;
  }

  public static synchronized Workspace getActiveWorkspace()
  {
    return _activeWorkspace;
  }

  public static synchronized void setActiveWorkspace(Workspace workspace)
  {
    _activeWorkspace = workspace;
  }

  // ---- IDE listeners ----

  public static void addIdeListener(IdeListener listener)
  {
    synchronized (_listeners)
    {
      if (listener != null && !_listeners.contains(listener))
      {
        _listeners.add(listener);
      }
    }
  }

  public static void removeIdeListener(IdeListener listener)
  {
    synchronized (_listeners)
    {
      _listeners.remove(listener);
    }
  }

  /** Tells every IDE listener that the add-ins are loaded (listeners may remove themselves). */
  public static void fireAddinsLoaded()
  {
    IdeEvent e = new IdeEvent(Ide.class, IdeEvent.ADDINS_LOADED);
    for (IdeListener l : listeners())
    {
      l.addinsLoaded(e);
    }
  }

  public static void fireMainWindowOpened()
  {
    IdeEvent e = new IdeEvent(Ide.class, IdeEvent.MAIN_WINDOW_OPENED);
    for (IdeListener l : listeners())
    {
      l.mainWindowOpened(e);
    }
  }

  public static void fireMainWindowClosing()
  {
    IdeEvent e = new IdeEvent(Ide.class, IdeEvent.MAIN_WINDOW_CLOSING);
    for (IdeListener l : listeners())
    {
      l.mainWindowClosing(e);
    }
  }

  private static List<IdeListener> listeners()
  {
    synchronized (_listeners)
    {
      return new ArrayList<IdeListener>(_listeners);
    }
  }

  // ---- command ids ----

  /** The int id of the named command, allocated on first request. */
  public static int findOrCreateCmdID(String name)
  {
    synchronized (_cmdIds)
    {
      Integer id = _cmdIds.get(name);
      if (id == null)
      {
        id = _nextCmdId++;
        _cmdIds.put(name, id);
      }
      return id;
    }
  }

  /** The name of the command id, or null if none was made. */
  public static String findCmdName(int id)
  {
    synchronized (_cmdIds)
    {
      for (Map.Entry<String, Integer> e : _cmdIds.entrySet())
      {
        if (e.getValue() == id)
        {
          return e.getKey();
        }
      }
      return null;
    }
  }

  /** The id of the named command, or -1 if none was made. */
  public static int findCmdID(String name)
  {
    synchronized (_cmdIds)
    {
      Integer id = _cmdIds.get(name);
      return id != null ? id : -1;
    }
  }
}
