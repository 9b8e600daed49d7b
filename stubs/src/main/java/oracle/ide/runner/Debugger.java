// Stand-in for the IDE's debugger: the registered smart data providers, and where it stops in a page's class.
package oracle.ide.runner;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Node;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.compiler.JCompiler;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.model.JavaProject;
import oracle.jdeveloper.runner.EmbeddedServerAdmin;
import oracle.jdeveloper.runner.Source;
import oracle.jdevimpl.runner.debug.DebuggingProcess;
import oracle.jdevimpl.runner.oc4j.BrowserThread;

public class Debugger
{
  private static final Debugger INSTANCE = new Debugger();

  static
  {
    // The IDE's Debug command on the context's node
    IdeAction.get(Ide.findOrCreateCmdID("Runner.DEBUG"), null, "Debug").addController(new Controller()
    {
      public boolean handleEvent(IdeAction action, Context context)
      {
        try
        {
          INSTANCE.debug(context);
        }
        catch (IOException e)
        {
          System.out.println("debug failed: " + e);
        }
        return true;
      }

      public boolean update(IdeAction action, Context context)
      {
        action.setEnabled(context != null && context.getNode() != null && context.getProject() != null);
        return true;
      }
    });
  }

  private final List<SmartDataProvider> _providers = new ArrayList<SmartDataProvider>();
  private final Map<String, Object> _debuggeeValues = new HashMap<String, Object>();

  public static Debugger getDebugger()
  {
    return INSTANCE;
  }

  public synchronized void addSmartDataProvider(SmartDataProvider provider)
  {
    if (provider != null && !_providers.contains(provider))
    {
      _providers.add(provider);
    }
  }

  public synchronized void removeSmartDataProvider(SmartDataProvider provider)
  {
    _providers.remove(provider);
  }

  public synchronized List<SmartDataProvider> getSmartDataProviders()
  {
    return new ArrayList<SmartDataProvider>(_providers);
  }

  // The first provider that understands the node, or null.
  public synchronized SmartDataProvider getSmartDataProvider(Node node)
  {
    for (SmartDataProvider p : _providers)
    {
      if (p.canUnderstand(node))
      {
        return p;
      }
    }
    return null;
  }

  /**
   * Debugs the context's node: makes it first, as the IDE does, then stops in the classes of the
   * project's output whose JSP stratum (JSR-45 SourceDebugExtension) names the node's page (its path
   * under the web root), and maps each back to its source file through the registered source finders, with
   * the page's path in the stratum split into package and file name. Prints where it stopped;
   * answers the source files found.
   */
  public List<URL> debug(Context context) throws IOException
  {
    List<URL> found = new ArrayList<URL>();
    JCompiler.getInstance().build(context.getProject(), Collections.singletonList(context.getNode()), false);
    URL out = JavaProject.getInstance(context.getProject()).getOutputDirectory();
    URL htmlRoot = J2eeSettings.getInstance(context.getProject()).getHtmlRootDirectory();
    String pagePath = URLFileSystem.toRelativeSpec(context.getNode().getURL(), htmlRoot);
    List<File> classes = new ArrayList<File>();
    collectClasses(new File(out.getPath()), classes);
    for (File classFile : classes)
    {
      String smap = readSourceDebugExtension(classFile);
      String path = smap != null ? jspPath(smap) : null;
      int slash = path != null ? path.lastIndexOf('/') : -1;
      if (path == null || !path.equals(pagePath))
      {
        continue;
      }
      String packageName = slash < 0 ? "" : path.substring(0, slash).replace('/', '.');
      URL source = Source.findSourceFile(context.getWorkspace(), context.getProject(), packageName,
                                         path.substring(slash + 1));
      System.out.println("debugger stopped in " + classFile.getName() + " (" + path + "): source " + source);
      if (source != null)
      {
        found.add(source);
      }
    }
    if (pagePath != null)
    {
      debugInBrowser(context);
    }
    return found;
  }

  /**
   * A page under the web root runs in the embedded server, and the browser thread opens its URL,
   * which the debugging delegate takes over for a JavaScript browser. The browser is given the
   * address this debugger listens at for its debug connection (the value of its browser type).
   */
  private void debugInBrowser(Context context) throws IOException
  {
    final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
    synchronized (_debuggeeValues)
    {
      _debuggeeValues.put("Mozilla_FireFox", new String[] { "localhost:" + server.getLocalPort() });
    }
    String url = EmbeddedServerAdmin.run(context);
    if (!BrowserThread.open(new DebuggingProcess(context), new URL(url)))
    {
      server.close();
      return;
    }
    System.out.println("debugger listening at localhost:" + server.getLocalPort() + " for the browser on " + url);
    Thread accept = new Thread("debugger connection")
    {
      public void run()
      {
        try (ServerSocket s = server; Socket browser = s.accept())
        {
          System.out.println("debugger attached to the browser");
        }
        catch (IOException e)
        {
          System.out.println("debugger not attached: " + e.getMessage());
        }
      }
    };
    accept.setDaemon(true);
    accept.start();
  }

  /** What the debugger hands its debuggee processes under the key (a browser type's arguments), or the default. */
  public Object getDebuggeeValue(String key, Object defaultValue)
  {
    synchronized (_debuggeeValues)
    {
      return _debuggeeValues.containsKey(key) ? _debuggeeValues.get(key) : defaultValue;
    }
  }

  private static void collectClasses(File dir, List<File> classes)
  {
    File[] files = dir.listFiles();
    if (files == null)
    {
      return;
    }
    for (File f : files)
    {
      if (f.isDirectory())
      {
        collectClasses(f, classes);
      }
      else if (f.getName().endsWith(".class"))
      {
        classes.add(f);
      }
    }
  }

  /** The path of the first file of the JSP stratum of an SMAP ("+ id name" followed by its path). */
  private static String jspPath(String smap)
  {
    String[] lines = smap.split("\r?\n");
    boolean jsp = false;
    for (int i = 0; i < lines.length; i++)
    {
      if (lines[i].startsWith("*S "))
      {
        jsp = lines[i].substring(3).trim().equals("JSP");
      }
      else if (jsp && lines[i].startsWith("+ ") && i + 1 < lines.length)
      {
        return lines[i + 1].trim();
      }
      else if (jsp && lines[i].matches("\\d+ .*"))
      {
        return lines[i].substring(lines[i].indexOf(' ') + 1).trim();
      }
    }
    return null;
  }

  /** The class file's SourceDebugExtension attribute, or null. */
  private static String readSourceDebugExtension(File classFile) throws IOException
  {
    try (DataInputStream in = new DataInputStream(new FileInputStream(classFile)))
    {
      in.readInt();
      in.readUnsignedShort();
      in.readUnsignedShort();
      int count = in.readUnsignedShort();
      String[] utf8 = new String[count];
      for (int i = 1; i < count; i++)
      {
        int tag = in.readUnsignedByte();
        switch (tag)
        {
          case 1: utf8[i] = in.readUTF(); break;
          case 5: case 6: in.skipBytes(8); i++; break;
          case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: in.skipBytes(4); break;
          case 15: in.skipBytes(3); break;
          default: in.skipBytes(2); break;
        }
      }
      in.skipBytes(6);
      in.skipBytes(2 * in.readUnsignedShort());
      for (int members = 0; members < 2; members++)
      {
        int n = in.readUnsignedShort();
        for (int i = 0; i < n; i++)
        {
          in.skipBytes(6);
          skipAttributes(in);
        }
      }
      int attributes = in.readUnsignedShort();
      for (int i = 0; i < attributes; i++)
      {
        String name = utf8[in.readUnsignedShort()];
        byte[] value = new byte[in.readInt()];
        in.readFully(value);
        if ("SourceDebugExtension".equals(name))
        {
          return new String(value, StandardCharsets.UTF_8);
        }
      }
      return null;
    }
  }

  private static void skipAttributes(DataInputStream in) throws IOException
  {
    int n = in.readUnsignedShort();
    for (int i = 0; i < n; i++)
    {
      in.skipBytes(2);
      in.skipBytes(in.readInt());
    }
  }
}
