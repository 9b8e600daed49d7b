// Stand-in for the IDE's Java compiler front: Make with the JDK's compiler and the registered translators, the registries of translators, build listeners and option pages, and its logs.
package oracle.jdeveloper.compiler;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.compiler.BuildSystemListener;
import oracle.ide.compiler.BuildSystemVetoException;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.log.LogPage;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.JarUtil;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.model.JavaProject;
import oracle.jdeveloper.model.PathsConfiguration;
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
    // The IDE's Make command: builds the nodes the context selects (else its node), or every file of
    // the project when the context has none
    IdeAction.get(Ide.findOrCreateCmdID("Compiler.MAKE"), null, "Make").addController(new Controller()
    {
      public boolean handleEvent(IdeAction action, Context context)
      {
        List<Node> nodes = new ArrayList<Node>();
        for (Element element : context.getSelection())
        {
          if (element instanceof Node)
          {
            nodes.add((Node) element);
          }
        }
        if (nodes.isEmpty() && context.getNode() != null)
        {
          nodes.add(context.getNode());
        }
        else if (nodes.isEmpty())
        {
          // the project's files: its Java sources and its web content
          URLPath folders = PathsConfiguration.getInstance(context.getProject()).getSourcePath();
          folders.add(J2eeSettings.getInstance(context.getProject()).getHtmlRootDirectory());
          for (File file : files(folders))
          {
            nodes.add(NodeFactory.findOrCreateOrFail(URLFactory.newFileURL(file)));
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
   * Builds nodes of a project as the IDE's Make does: the Java sources they need are compiled
   * first, then each registered translator that can build some of the nodes is set up for the project and translates them. Messages go to the error log
   * and are printed, "error|warning FILE:LINE:COL: MESSAGE". Answers the number of errors.
   */
  public int build(Project project, Collection<? extends Node> nodes, boolean rebuild)
  {
    BuildLog javaLog = new BuildLog();
    compileJava(project, nodes, javaLog);
    int errors = javaLog.nerrors();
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

  /**
   * Compiles the Java sources the nodes need with the JDK's compiler into the project's output
   * folder, on its class path and source path: a .java node itself (the compiler finds the classes
   * it uses on the source path); any other node (a page) may use every class of the project, so all
   * the sources under the project's source path.
   */
  private void compileJava(Project project, Collection<? extends Node> nodes, BuildLog log)
  {
    PathsConfiguration paths = PathsConfiguration.getInstance(project);
    Set<File> sources = new LinkedHashSet<File>();
    for (Node node : nodes)
    {
      if (!node.getURL().getPath().endsWith(".java"))
      {
        for (File file : files(paths.getSourcePath()))
        {
          if (file.getName().endsWith(".java"))
          {
            sources.add(file);
          }
        }
        break;
      }
    }
    for (Node node : nodes)
    {
      if (node.getURL().getPath().endsWith(".java"))
      {
        sources.add(new File(node.getURL().getPath()));
      }
    }
    if (sources.isEmpty())
    {
      return;
    }
    File output = new File(JavaProject.getInstance(project).getOutputDirectory().getPath());
    output.mkdirs();
    StringBuilder classPath = new StringBuilder();
    for (URL entry : paths.getClassPath())
    {
      classPath.append(URLFileSystem.getPlatformPathName(JarUtil.isJarURL(entry) ? JarUtil.getJarFileURL(entry) : entry)).append(File.pathSeparator);
    }
    JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
    DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<JavaFileObject>();
    StandardJavaFileManager files = compiler.getStandardFileManager(diagnostics, null, null);
    compiler.getTask(null, files, diagnostics, Arrays.asList("-d", output.getPath(), "-classpath", classPath.toString(),
                                                                "-sourcepath", paths.getSourcePath().toString()),
                     null, files.getJavaFileObjectsFromFiles(sources)).call();
    for (Diagnostic<? extends JavaFileObject> d : diagnostics.getDiagnostics())
    {
      Storage storage = d.getSource() == null ? null
        : new IdeStorage(NodeFactory.findOrCreateOrFail(URLFactory.newFileURL(new File(d.getSource().toUri()).getPath())));
      if (d.getKind() == Diagnostic.Kind.ERROR)
      {
        log.error(storage, (int) d.getLineNumber(), (int) d.getColumnNumber(), -1, d.getMessage(null));
      }
      else if (d.getKind() != Diagnostic.Kind.NOTE)
      {
        log.warning(storage, (int) d.getLineNumber(), (int) d.getColumnNumber(), -1, d.getMessage(null));
      }
    }
  }

  /** The files under the folders (none under a folder that is not there). */
  private static List<File> files(URLPath folders)
  {
    List<File> files = new ArrayList<File>();
    for (URL folder : folders)
    {
      try (Stream<Path> walk = Files.walk(Paths.get(folder.getPath())))
      {
        walk.filter(Files::isRegularFile).forEach(f -> files.add(f.toFile()));
      }
      catch (IOException e)
      {
        // a folder that is not there holds no files
      }
    }
    return files;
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
