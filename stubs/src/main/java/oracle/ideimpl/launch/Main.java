// Stand-in for the IDE's start: the host's part of loading the web-development add-ins.
package oracle.ideimpl.launch;

import java.awt.GraphicsEnvironment;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import javax.ide.extension.ElementName;
import javax.ide.extension.ExtensionHook;
import javax.ide.extension.ExtensionRegistry;

import oracle.ide.Addin;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.config.Preferences;
import oracle.ide.model.ContentSet;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.migration.MigrationInfo;
import oracle.ide.migration.NodeMigrator;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectMigrator;
import oracle.ide.model.Recognizer;
import oracle.ide.net.URLFilter;
import oracle.ide.panels.Traversable;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.Namespace;
import oracle.ide.model.Workspace;
import oracle.ide.wizard.Step;

import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.model.PathsConfiguration;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads META-INF/extension.xml, creates and initializes each add-in in its order (once in a JVM),
 * tells the IDE listeners that the add-ins are loaded, opens the files named on the command line in
 * a project folder, and performs the user's gestures in their order: a caret in a file's editor, a
 * navigator selection, a context menu item, an action, a gallery wizard, typed input. Then it saves
 * what the gestures changed (Save All).
 *
 * <pre>Main [--project DIR] [FILE ...] [--at FILE:LINE:COL[-LINE:COL]] [--select FILE] [--menu LABEL]
 *      [--action NAME] [--wizard NAME] [--input VALUE] [--exit]</pre>
 */
public final class Main
{
  public static final String MANIFEST = "META-INF/extension.xml";

  private static Main _started;

  // The IDE's parts that own commands the add-ins and the gestures use.
  private static final String[] IDE_COMMAND_OWNERS = {
    "oracle.ide.ceditor.CodeEditorController",
    "oracle.ide.ceditor.template.CodeTemplateManager",
    "oracle.ide.category.ApplicationOverview",
    "oracle.ide.runner.Debugger",
    "oracle.jdeveloper.audit.AbstractAuditAddin",
    "oracle.jdeveloper.compiler.JCompiler",
    "oracle.jdeveloper.deploy.DeploymentManager",
    "oracle.jdeveloper.refactoring.RefactoringManager",
    "oracle.jdeveloper.runner.EmbeddedServerAdmin",
    "oracle.jdevimpl.java.browse.BrowseAddin"
  };

  private final List<String> _loaded = new ArrayList<String>();
  private final List<String> _notLoaded = new ArrayList<String>();
  private final Map<String, String> _gallery = new LinkedHashMap<String, String>();
  private Project _project;
  private Workspace _workspace;
  private File _dir;

  public static void main(String[] args) throws Exception
  {
    if (GraphicsEnvironment.isHeadless())
    {
      System.out.println("no display: the IDE needs one (run it under xvfb-run -a)");
      System.exit(1);
    }
    boolean exit = Arrays.asList(args).contains("--exit");
    run(args);
    if (exit)
    {
      System.exit(0);
    }
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        JFrame frame = Ide.getMainWindow();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(800, 600);
        frame.setVisible(true);
        Ide.fireMainWindowOpened();
      }
    });
  }

  /**
   * The start as a program runs it, without leaving the JVM: loads the add-ins (once in a JVM),
   * opens the project and files, performs the gestures in order and saves what they changed.
   * Answers what was printed meanwhile (it is printed too).
   */
  public static String run(String... args) throws Exception
  {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    PrintStream tee = new PrintStream(new TeeOutputStream(out, printed), true, "UTF-8");
    System.setOut(tee);
    try
    {
      if (GraphicsEnvironment.isHeadless())
      {
        System.out.println("no display: the IDE needs one (run it under xvfb-run -a)");
        return printed.toString("UTF-8");
      }
      ModalDialogs.launcher = Thread.currentThread();
      // The preferences as the IDE's system folder holds them (the first start reads them as it
      // loads the add-ins); what the start changed there is written back as it ends.
      if (isStarted())
        Preferences.getPreferences().load();
      Main main = start();
      try
      {
        new Gestures(main).perform(args);
      }
      finally
      {
        Preferences.getPreferences().save();
      }
    }
    finally
    {
      tee.flush();
      System.setOut(out);
    }
    return printed.toString("UTF-8");
  }

  /** The add-ins loaded once in this JVM, as the IDE loads them once. */
  public static synchronized Main start() throws Exception
  {
    if (_started == null)
    {
      // The toolkit's thread makes mouse events holding its lock; made ready first here, before any
      // window is shown, the class is never first made from another thread while it waits for that lock.
      Class.forName("java.awt.event.MouseEvent", true, Main.class.getClassLoader());
      Main main = new Main();
      main.loadAddins();
    }
    return _started;
  }

  /** True once the add-ins of this JVM are loaded. */
  public static synchronized boolean isStarted()
  {
    return _started != null;
  }

  /** Creates and initializes each add-in of the manifest, then fires add-ins-loaded. */
  public void loadAddins() throws Exception
  {
    synchronized (Main.class)
    {
      if (_started != null)
      {
        // The IDE loads its add-ins once: a second start shares the first one's.
        _loaded.addAll(_started._loaded);
        _notLoaded.addAll(_started._notLoaded);
        _gallery.putAll(_started._gallery);
        return;
      }
      _started = this;
    }
    Ide.IdeArgs ideArgs = new Ide.IdeArgs();
    // The IDE always has its UI: the add-ins make their menus, controllers and editor parts.
    ideArgs.setCreateUI(true);
    Ide.setIdeArgs(ideArgs);
    ModalDialogs.install();
    // The IDE's own commands and their controllers exist before any add-in loads.
    for (String part : IDE_COMMAND_OWNERS)
    {
      Class.forName(part);
    }
    // The host sets the page's CSS context once: the style classes its pages offer.
    oracle.jdevimpl.webapp.model.css.dom.DocumentUtils.setCSSContextProvider(new PageStyleClasses());
    Document manifest;
    InputStream in = Main.class.getClassLoader().getResourceAsStream(MANIFEST);
    if (in == null)
      throw new IllegalStateException("no " + MANIFEST + " on the class path");
    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      manifest = factory.newDocumentBuilder().parse(in);
    }
    finally
    {
      in.close();
    }
    NodeList wizards = manifest.getElementsByTagName("wizard");
    for (int i = 0; i < wizards.getLength(); i++)
    {
      Element e = (Element) wizards.item(i);
      _gallery.put(e.getAttribute("name"), e.getTextContent().trim());
    }
    registerHooks(manifest);
    // The preferences, the settings migration's among them, before any add-in reads them.
    Preferences.getPreferences().load();
    NodeList addins = manifest.getElementsByTagName("addin");
    for (int i = 0; i < addins.getLength(); i++)
    {
      String name = addins.item(i).getTextContent().trim();
      Class<?> c;
      try
      {
        c = Class.forName(name);
      }
      catch (ClassNotFoundException e)
      {
        _notLoaded.add(name);
        System.out.println("add-in not loaded (not in the build): " + name);
        continue;
      }
      try
      {
        Addin addin = (Addin) c.getDeclaredConstructor().newInstance();
        addin.initialize();
        _loaded.add(name);
        System.out.println("add-in initialized: " + name);
      }
      catch (Throwable t)
      {
        _notLoaded.add(name);
        System.out.println("add-in failed: " + name + ": " + t);
      }
    }
    for (String name : _gallery.values())
    {
      if (!isInBuild(name))
        System.out.println("wizard not loaded (not in the build): " + name);
    }
    Ide.fireAddinsLoaded();
    System.out.println(_loaded.size() + " add-ins initialized, " + _notLoaded.size() + " not loaded");
  }

  /** Registers each manifest hook's handler for its element, and walks the element through it. */
  private void registerHooks(Document manifest)
  {
    NodeList hooks = manifest.getElementsByTagName("hook");
    for (int i = 0; i < hooks.getLength(); i++)
    {
      Element hook = (Element) hooks.item(i);
      String handler = hook.getAttribute("handler");
      for (org.w3c.dom.Node n = hook.getFirstChild(); n != null; n = n.getNextSibling())
      {
        if (n.getNodeType() != org.w3c.dom.Node.ELEMENT_NODE)
          continue;
        if (!isInBuild(handler))
        {
          System.out.println("hook not loaded (not in the build): " + handler);
          break;
        }
        try
        {
          ExtensionHook h = (ExtensionHook) Class.forName(handler).getDeclaredConstructor().newInstance();
          ExtensionRegistry.getExtensionRegistry().registerHook(
            new ElementName(n.getNamespaceURI(), n.getLocalName()), h, (Element) n);
          System.out.println("hook registered: " + n.getLocalName() + " -> " + handler);
        }
        catch (Exception e)
        {
          System.out.println("hook failed: " + handler + ": " + e);
        }
      }
    }
  }

  /** Makes DIR the active project, and opens each file in it. */
  public void openProject(File dir, List<String> files) throws Exception
  {
    dir = dir.getCanonicalFile();
    _workspace = new Workspace(new File(dir, "workspace.jws").toURI().toURL());
    _project = new Project(new File(dir, dir.getName() + ".jpr").toURI().toURL());
    // its settings, from its project file
    _project.open();
    _workspace.add(_project);
    Ide.setActiveWorkspace(_workspace);
    Ide.setActiveProject(_project);
    System.out.println("project: " + dir);
    _dir = dir;
    for (String f : files)
    {
      openFile(f);
    }
    migrate(_project);
    // The files of the project's content sets are its member nodes, as the navigator lists them; a
    // file of a type no one registered gets none here, so code that makes its own node type for it
    // (a faces-config.xml) still can.
    URLFilter known = url -> Recognizer.recognizeURL(url) != null;
    for (String key : new String[] { PathsConfiguration.JAVA_CONTENT_SET_KEY, J2eeSettings.WEB_CONTENT_SET_KEY })
    {
      for (Iterator it = ContentSet.getInstance(_project, key).nodeIterator(null, null, known); it.hasNext(); )
      {
        _project.add((Node) it.next());
      }
    }
  }

  /** Runs the project migrator's helpers that the add-ins registered on the opened project. */
  private static void migrate(Project project)
  {
    NodeMigrator migrator = NodeMigrator.getNodeMigrator(ProjectMigrator.MIGRATOR_NAME);
    if (migrator.getHelpers().isEmpty())
    {
      return;
    }
    try
    {
      MigrationInfo[] infos = new MigrationInfo[] { new MigrationInfo(project) };
      TraversableContext context = new TraversableContext(new Namespace(), TraversableContext.FORWARD_TRAVERSAL);
      // The migration wizard's pages the helpers offer, taken through with their own values first.
      for (Object step : migrator.getPages(infos, context))
      {
        Traversable page = ((Step) step).getTraversable();
        page.onEntry(context);
        page.onExit(context);
      }
      migrator.migrate(infos, context);
      System.out.println("project migrated by " + migrator.getHelpers().size() + " helpers");
    }
    catch (RuntimeException | TraversalException e)
    {
      System.out.println("project migration failed: " + e);
    }
  }

  /** Opens the file (relative to the project folder) as the node the add-ins registered, in the project. */
  public Node openFile(String f) throws Exception
  {
    File file = new File(f).isAbsolute() ? new File(f) : new File(_dir, f);
    URL url = file.getCanonicalFile().toURI().toURL();
    Node node = NodeFactory.findOrCreate(url);
    node.open();
    System.out.println("opened " + url + " as " + node.getClass().getName());
    if (!_project.containsChild(node))
    {
      _project.add(node);
    }
    return node;
  }

  /** Starts the gallery wizard NAME on the active project. */
  public boolean runWizard(String name) throws Exception
  {
    return runWizard(name, new Context(_workspace, _project));
  }

  /** Starts the gallery wizard NAME on the context (its project, and the node selected). */
  public boolean runWizard(String name, Context context) throws Exception
  {
    String className = _gallery.containsKey(name) ? _gallery.get(name) : name;
    if (!isInBuild(className))
    {
      System.out.println("wizard not loaded (not in the build): " + className);
      return false;
    }
    Object wizard = Class.forName(className).getDeclaredConstructor().newInstance();
    // A gallery item is a wizard, or a builder with the same invoke(Context).
    Method invoke = wizard.getClass().getMethod("invoke", Context.class);
    boolean done;
    // The IDE runs a wizard on its event thread, so what its pages queue there runs once the wizard
    // waits (in its dialog's loop, for typed input), never beside it: here the event thread holds
    // off while the wizard's thread runs.
    final Thread wizardThread = Thread.currentThread();
    final boolean[] running = { !SwingUtilities.isEventDispatchThread() };
    if (running[0])
    {
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          while (running[0] && wizardThread.getState() == Thread.State.RUNNABLE)
            LockSupport.parkNanos(100000);
          if (running[0])
            ModalDialogs.later(1, this);
        }
      });
    }
    try
    {
      done = Boolean.TRUE.equals(invoke.invoke(wizard, context));
    }
    catch (InvocationTargetException e)
    {
      System.out.println("wizard " + name + " failed: " + e.getCause());
      return false;
    }
    finally
    {
      running[0] = false;
    }
    System.out.println("wizard " + name + (done ? " finished" : " cancelled"));
    return done;
  }

  public List<String> getLoaded()
  {
    return _loaded;
  }

  public List<String> getNotLoaded()
  {
    return _notLoaded;
  }

  public Project getProject()
  {
    return _project;
  }

  public Workspace getWorkspace()
  {
    return _workspace;
  }

  /** The project folder the files are opened in. */
  public File getProjectDir()
  {
    return _dir;
  }

  /** Prints to two streams at once. */
  private static final class TeeOutputStream extends OutputStream
  {
    private final OutputStream _a;
    private final OutputStream _b;

    TeeOutputStream(OutputStream a, OutputStream b)
    {
      _a = a;
      _b = b;
    }

    public void write(int b) throws IOException
    {
      _a.write(b);
      _b.write(b);
    }

    public void write(byte[] bytes, int off, int len) throws IOException
    {
      _a.write(bytes, off, len);
      _b.write(bytes, off, len);
    }

    public void flush() throws IOException
    {
      _a.flush();
      _b.flush();
    }
  }

  private static boolean isInBuild(String className)
  {
    try
    {
      Class.forName(className, false, Main.class.getClassLoader());
      return true;
    }
    catch (ClassNotFoundException e)
    {
      return false;
    }
  }
}
