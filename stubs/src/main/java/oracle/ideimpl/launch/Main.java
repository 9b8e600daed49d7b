// Stand-in for the IDE's start: the host's part of loading the web-development add-ins.
package oracle.ideimpl.launch;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import javax.ide.extension.ElementName;
import javax.ide.extension.ExtensionHook;
import javax.ide.extension.ExtensionRegistry;

import oracle.ide.Addin;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads META-INF/extension.xml, creates and initializes each add-in in its order, tells the IDE
 * listeners that the add-ins are loaded, opens the files named on the command line in a project
 * folder, and starts a named gallery wizard on that project.
 *
 * <pre>Main [--project DIR] [--wizard NAME] [--exit] [FILE ...]</pre>
 */
public final class Main
{
  public static final String MANIFEST = "META-INF/extension.xml";

  private final List<String> _loaded = new ArrayList<String>();
  private final List<String> _notLoaded = new ArrayList<String>();
  private final Map<String, String> _gallery = new LinkedHashMap<String, String>();
  private Project _project;
  private Workspace _workspace;

  public static void main(String[] args) throws Exception
  {
    File projectDir = new File(".");
    String wizard = null;
    boolean exit = false;
    List<String> files = new ArrayList<String>();
    for (int i = 0; i < args.length; i++)
    {
      if ("--project".equals(args[i]) && i + 1 < args.length)
        projectDir = new File(args[++i]);
      else if ("--wizard".equals(args[i]) && i + 1 < args.length)
        wizard = args[++i];
      else if ("--exit".equals(args[i]))
        exit = true;
      else
        files.add(args[i]);
    }
    if (!exit && GraphicsEnvironment.isHeadless())
    {
      System.out.println("no display: the main window is not shown");
      exit = true;
    }
    if (exit && System.getProperty("ide.wizard.noDialog") == null)
    {
      // A run that exits by itself takes each wizard through with its pages' own values.
      System.setProperty("ide.wizard.noDialog", "true");
    }
    Ide.IdeArgs ideArgs = new Ide.IdeArgs();
    ideArgs.setCreateUI(!exit);
    Ide.setIdeArgs(ideArgs);

    Main main = new Main();
    main.loadAddins();
    main.openProject(projectDir, files);
    if (wizard != null)
      main.runWizard(wizard);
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

  /** Creates and initializes each add-in of the manifest, then fires add-ins-loaded. */
  public void loadAddins() throws Exception
  {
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
    _workspace.add(_project);
    Ide.setActiveWorkspace(_workspace);
    Ide.setActiveProject(_project);
    System.out.println("project: " + dir);
    for (String f : files)
    {
      File file = new File(f).isAbsolute() ? new File(f) : new File(dir, f);
      URL url = file.getCanonicalFile().toURI().toURL();
      Node node = NodeFactory.findOrCreate(url);
      node.open();
      _project.add(node);
      System.out.println("opened " + url + " as " + node.getClass().getName());
    }
  }

  /** Starts the gallery wizard NAME on the active project. */
  public boolean runWizard(String name) throws Exception
  {
    String className = _gallery.containsKey(name) ? _gallery.get(name) : name;
    if (!isInBuild(className))
    {
      System.out.println("wizard not loaded (not in the build): " + className);
      return false;
    }
    Object wizard = Class.forName(className).getDeclaredConstructor().newInstance();
    Context context = new Context(_workspace, _project);
    // A gallery item is a wizard, or a builder with the same invoke(Context).
    Method invoke = wizard.getClass().getMethod("invoke", Context.class);
    boolean done;
    try
    {
      done = Boolean.TRUE.equals(invoke.invoke(wizard, context));
    }
    catch (InvocationTargetException e)
    {
      System.out.println("wizard " + name + " failed: " + e.getCause());
      return false;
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
