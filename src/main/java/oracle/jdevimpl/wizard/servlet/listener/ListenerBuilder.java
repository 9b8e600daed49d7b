/*
 * Generates a servlet listener class as a new Java source file in the current project.
 * createListener gets a SourceFile from getUniqueFile, which places it in the package directory
 * under the first project source path entry. Inside a source transaction, createListener adds the
 * class and calls buildForInterface for each selected listener kind; that method adds the
 * interface and dispatches to one of four private builders. The builders add imports, fields and
 * event methods whose bodies copy values from the event into those fields, and _fieldList, reset
 * on each createListener call, keeps the shared name and session fields from being declared twice.
 * The transaction is committed at the end, or aborted if any step throws.
 */
package oracle.jdevimpl.wizard.servlet.listener;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import oracle.ide.Context;
import oracle.ide.editor.EditorUtil;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.write.SourceTransaction;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.java.TransactionDescriptor;
import oracle.jdeveloper.java.util.SourceUtils;
import oracle.jdeveloper.model.PathsConfiguration;

/**
 *
 * An object that builds the necessary code for listeners.
 *
 */
public class ListenerBuilder
{
  /**
   * Java manager for the project; it is assigned in createListener before code generation, while
   * getUniqueFile uses a local variable of the same name instead.
   */
  private JavaManager _mgr = null;
  private Context _context = null;
  /**
   * Names of the fields already added to the class being generated by the current createListener
   * call; the builders check it so a field needed by two listener kinds is declared only once.
   */
  private ArrayList _fieldList;

  /**
   *
   * Creates a new ListenerBuilder instance.
   *
   * @param context The context in which this object is being used.
   *
   */
  public ListenerBuilder(Context context)
  {
    _context = context;
  }

  /**
   * Creates the source file for the class in its package directory under the
   * project source path, adds it to the project and opens it in an editor.
   */
  private SourceFile getUniqueFile(Project prj, String packageName, String className)
  {
    SourceFile file = null;

    // This local shadows the _mgr field, so the field is left unchanged by this method.
    JavaManager _mgr = JavaManager.getJavaManager(prj);

    String pkgName = packageName;
    // usePkgName keeps the full dotted name, because pkgName is consumed segment by segment in the
    // loop below.
    String usePkgName = pkgName;
    String baseName = className;
    String clsName = baseName;

    // Only the first entry of the project source path is used as the root for the package
    // directory.
    File srcDir = // project source dir
      new File(URLFileSystem.getPath(PathsConfiguration.getInstance(prj).getProjectSourcePath().getFirstEntry()));
    // The canonical form resolves relative segments; if that fails the path is kept as built.
    try { srcDir = srcDir.getCanonicalFile(); }
    catch (IOException iex) { /* default to unnormalized filename */ }

    File pkgDir = srcDir;

    // find package dir

    for (int idx = pkgName.indexOf("."); idx > 0; idx = pkgName.indexOf("."))
    {
      // Each pass peels off the leading segment as a subdirectory; for "a.b.c" the loop adds a,
      // then b, and leaves "c" for the step after the loop. A name starting with a dot stops the
      // loop at once, since idx must be above zero.
      pkgDir = new File(pkgDir, pkgName.substring(0, idx));
      pkgName = pkgName.substring(idx + 1);
    }
    // The last segment, or the whole name when it has no dots, becomes the innermost directory.
    pkgDir = new File(pkgDir, pkgName);

    // create class file

    File clsFile = new File(pkgDir, (clsName + ".java"));

    URL fileURL = null;

    try
    {
      fileURL = URLFactory.newFileURL(clsFile);
      // The node obtained for the file URL is the one added to the project and later opened in an
      // editor.
      final Node node = NodeFactory.findOrCreate(fileURL);

      File f = new File(fileURL.getPath());
      File dir = f.getParentFile();
      // mkdirs creates the whole package directory chain; its result is not checked.
      if (dir != null)
        dir.mkdirs();

      prj.add(node, PathsConfiguration.JAVA_CONTENT_SET_KEY);

      // Any file already at this path is deleted before the source file is created for it.
      if (f.exists()) f.delete();

      // Opening the editor is deferred with invokeLater, so it runs on the Swing event thread
      // after the current call returns.
      SwingUtilities.invokeLater(
        new Runnable() {
          public void run() {
            EditorUtil.openExplicitDefaultEditorInFrame(node);
          }
        });
    }
    catch (Exception ex) { /* return null source file */ }

    // fileURL is set as soon as URLFactory succeeds, so a later failure in the try block (adding,
    // deleting, scheduling) still lets the source file be created here.
    if (fileURL != null)
    {
      try { file = _mgr.createSourceFile(fileURL); }
      catch (IOException e) { /* return null source file */ }
    }

    // With an empty package name no transaction is started and no package clause is set; otherwise
    // the transaction begun here is the one createListener later picks up with getTransaction.
    if (file != null && usePkgName.length() > 0)
    {
      file.beginTransaction();
      file.setPackageName(usePkgName);
    }

    // Null when the URL could not be built or createSourceFile threw IOException.
    return file;
  }

  /**
   *
   * Generates the code for listener implementors.
   *
   * @param className The name of the class to wrap this code in.
   * @param packageName The name of this package.
   * @param contextListener true to implement the context listener.
   * @param contextAttrListener true to implement the context attribute listener.
   * @param sessionListener true to implement the session listener.
   * @param sessionAttrListener true to implement the session attribute listener.
   *
   * @return The URL of the generated source file, or null if it could not be created.
   *
   */
  protected URL createListener(String className,
                             String packageName,
                             boolean contextListener,
                             boolean contextAttrListener,
                             boolean sessionListener,
                             boolean sessionAttrListener)
  {
    // A fresh list per call limits field deduplication to the one class being generated.
    _fieldList = new ArrayList();

    Project prj = _context.getProject();
    SourceFile sourceFile = getUniqueFile(prj, packageName, className);

        String clsName = null;
        URL fileURL = null;

    if (sourceFile != null)
        {
        fileURL = sourceFile.getURL();

        _mgr = JavaManager.getJavaManager(prj);

        // getUniqueFile leaves a transaction open only for a non-empty package; for the default
        // package none exists yet, so one is begun here.
        SourceTransaction trans =  sourceFile.getTransaction();
        if (trans == null)
        {
          trans = sourceFile.beginTransaction();
        }

        try
        {
                        // The class name comes from the file name: ".../p/MyListener.java" becomes
                        // "MyListener.java" and then "MyListener"; indexOf takes the first dot, so
                        // a name holding more dots is cut at the first one.
                        String path = fileURL.getPath();
                        path = path.substring(path.lastIndexOf("/")+1);
                        clsName = path.substring(0, path.indexOf("."));

      SourceClass cls = SourceUtils.addClass(sourceFile,clsName, 1);

       // Make sure we are using the "official" name of the class
            // when adding members.
      clsName = cls.getName();


            // Interfaces are added in a fixed order (context, context attribute, session, session
            // attribute), and the builder that runs first declares a shared field; with both
            // attribute kinds selected, name is declared as a String by the context attribute
            // builder.
            if (contextListener)
            {
              buildForInterface(sourceFile,cls,
              "javax.servlet.ServletContextListener");
            }
            if (contextAttrListener)
            {
              buildForInterface(sourceFile,cls,
              "javax.servlet.ServletContextAttributeListener");
            }
            if (sessionListener)
            {
              buildForInterface(sourceFile,cls,
              "javax.servlet.http.HttpSessionListener");
            }
            if (sessionAttrListener)
            {
              buildForInterface(sourceFile,cls,
              "javax.servlet.http.HttpSessionAttributeListener");
            }
            // All added code is committed in one transaction under a single descriptor.
            _mgr.commitTransaction(trans,
               new TransactionDescriptor("Wizard Code Generation"));
        }
        catch(Exception e)
        {
            // Any exception during generation aborts the whole transaction, discarding the class
            // and members added so far.
            trans.abort();
        }
    // The file URL is returned whenever a source file was obtained, including after an abort; null
    // only comes from getUniqueFile failing.
    return sourceFile.getURL();
    }
    // something went wrong, return null
    return null;
  }

  private void buildForInterface(SourceFile sourceFile,
                                 SourceClass cls,
                                 String interfaceStr)
  {
    // The interface is added by its fully qualified name before its members; a string matching
    // none of the branches below adds only the interface.
    SourceUtils.addSuperInterface(cls,interfaceStr);
    if (interfaceStr.equals("javax.servlet.ServletContextListener"))
    {
      _buildContextListener(sourceFile, cls);
    }
    else if (interfaceStr.equals
                                (
             "javax.servlet.ServletContextAttributeListener"))
    {
      _buildContextAttributeListener(sourceFile, cls);
    }
    else if (interfaceStr.equals
                                ("javax.servlet.http.HttpSessionListener"))
    {
      _buildHttpSessionListener(sourceFile, cls);
    }
    else if (interfaceStr.equals
                                ("javax.servlet.http.HttpSessionAttributeListener"))
    {
      _buildHttpSessionAttributeListener(sourceFile, cls);
    }
  }

  private void _buildContextListener(SourceFile sourceFile, SourceClass cls)
  {
    // Each listener builder adds its own imports, so the generated file only imports types for the
    // selected interfaces.
    SourceUtils.addImport(sourceFile, "javax.servlet.ServletContextListener");
    SourceUtils.addImport(sourceFile, "javax.servlet.ServletContextEvent");
    SourceUtils.addImport(sourceFile, "javax.servlet.ServletContext");
    SourceUtils.addField(cls, "ServletContext",
                         "context", 2, "null");
    // Recorded without a check, as only this builder declares context and it runs at most once per
    // class.
    _fieldList.add("context");

    SourceMethod contextInitMthd =
                 SourceUtils.addMethod(cls, "void",
                                       "contextInitialized",
                                       1);
    SourceUtils.addMethodParameter(contextInitMthd,
                                   "ServletContextEvent",
                                   "event");
    SourceBlock block = contextInitMthd.getBlock();
    // contextInitialized and contextDestroyed both store event.getServletContext() into the
    // context field.
    SourceUtils.addExpressionStatement(block,
                                     "context = event.getServletContext();");
    SourceMethod initMthd =
                   SourceUtils.addMethod(cls, "void",
                                         "contextDestroyed",
                                         1);
    SourceUtils.addMethodParameter(initMthd,
                                   "ServletContextEvent",
                                   "event");
    block = initMthd.getBlock();
    SourceUtils.addExpressionStatement(block,
                                       "context = event.getServletContext();");
  }

  private void _buildContextAttributeListener(SourceFile sourceFile,
                                              SourceClass cls)
  {
    SourceUtils.addImport(sourceFile,
                             "javax.servlet.ServletContextAttributeEvent");
    SourceUtils.addImport(sourceFile,
                                    "javax.servlet.ServletContextAttributeListener");

    // Only this builder and the session attribute builder declare name; the check keeps the second
    // of them from adding a duplicate declaration.
    if (!_fieldList.contains("name"))
    {
      SourceUtils.addField(cls, "String",
                                   "name", 2, "null");
     _fieldList.add("name");
    }


    // value is declared only by this builder, but follows the same checked pattern.
    if (!_fieldList.contains("value"))
    {
      SourceUtils.addField(cls, "Object",
                              "value", 2, "null");
      _fieldList.add("value");
    }

    SourceMethod attributeAddedMthd =
                     SourceUtils.addMethod(cls, "void",
                                                   "attributeAdded",
                                                   1);
    SourceUtils.addMethodParameter(attributeAddedMthd,
                                   "ServletContextAttributeEvent",
                                   "event");
    SourceBlock block = attributeAddedMthd.getBlock();
    // attributeAdded, attributeRemoved and attributeReplaced get identical bodies that copy the
    // attribute name and value from the event.
    SourceUtils.addExpressionStatement(block,
                                       "name  = event.getName();");
    SourceUtils.addExpressionStatement(block,
                                       "value = event.getValue();");


    SourceMethod attributeRemovedMthd =
                     SourceUtils.addMethod(cls, "void",
                                                   "attributeRemoved",
                                                   1);
    SourceUtils.addMethodParameter(attributeRemovedMthd,
                                   "ServletContextAttributeEvent",
                                   "event");
    block = attributeRemovedMthd.getBlock();
    SourceUtils.addExpressionStatement(block,
                                       "name  = event.getName();");
    SourceUtils.addExpressionStatement(block,
                                       "value = event.getValue();");


    SourceMethod attributeReplacedMthd =
                     SourceUtils.addMethod(cls, "void",
                                                   "attributeReplaced",
                                                   1);
    SourceUtils.addMethodParameter(attributeReplacedMthd,
                                   "ServletContextAttributeEvent",
                                   "event");
    block = attributeReplacedMthd.getBlock();
    SourceUtils.addExpressionStatement(block,
                                       "name  = event.getName();");
    SourceUtils.addExpressionStatement(block,
                                       "value = event.getValue();");
  }

  private void _buildHttpSessionListener(SourceFile sourceFile,
                                         SourceClass cls)
  {
    SourceUtils.addImport(sourceFile,
                          "javax.servlet.http.HttpSessionEvent");

    // The HttpSession import is added together with the field, so when the field already exists
    // its import was added by the builder that declared it.
    if (!_fieldList.contains("session"))
    {
      SourceUtils.addImport(sourceFile,
                        "javax.servlet.http.HttpSession");
      SourceUtils.addField(cls, "HttpSession",
                           "session", 2, "null");
      _fieldList.add("session");
    }

    SourceMethod attributeAddedMthd =
                   SourceUtils.addMethod(cls, "void",
                                         "sessionCreated",
                                         1);
    SourceUtils.addMethodParameter(attributeAddedMthd,
                                   "HttpSessionEvent",
                                   "event");
    SourceBlock block = attributeAddedMthd.getBlock();
    // sessionCreated and sessionDestroyed both store event.getSession() into the session field.
    SourceUtils.addExpressionStatement(block,
                                       "session  = event.getSession();");

    SourceMethod sessionDestroyedMthd =
                   SourceUtils.addMethod(cls, "void",
                                         "sessionDestroyed",
                                         1);
    SourceUtils.addMethodParameter(sessionDestroyedMthd,
                                   "HttpSessionEvent",
                                   "event");
    block = sessionDestroyedMthd.getBlock();
    SourceUtils.addExpressionStatement(block,
                                       "session  = event.getSession();");
  }


  private void _buildHttpSessionAttributeListener(SourceFile sourceFile,
                                                  SourceClass cls)
  {
    // The session attribute methods take HttpSessionBindingEvent and copy the attribute name and
    // the session, not the value, into fields.
    SourceUtils.addImport(sourceFile,
                          "javax.servlet.http.HttpSessionBindingEvent");

    // When the context attribute listener was also selected, name already exists with the same
    // String type and is reused.
    if (!_fieldList.contains("name"))
    {
      SourceUtils.addField(cls, "String",
                        "name", 2, "null");
      _fieldList.add("name");
    }


    // When the session listener was also selected, session and its import already exist and are
    // reused.
    if (!_fieldList.contains("session"))
    {
      SourceUtils.addImport(sourceFile,
                        "javax.servlet.http.HttpSession");
      SourceUtils.addField(cls, "HttpSession",
                           "session", 2, "null");
      _fieldList.add("session");
    }

    SourceMethod attributeAddedMthd =
                   SourceUtils.addMethod(cls, "void",
                                         "attributeAdded",
                                         1);
    SourceUtils.addMethodParameter(attributeAddedMthd,
                                   "HttpSessionBindingEvent",
                                   "event");
    SourceBlock block = attributeAddedMthd.getBlock();
    SourceUtils.addExpressionStatement(block,
                                       "name  = event.getName();");
    SourceUtils.addExpressionStatement(block,
                                       "session = event.getSession();");


    SourceMethod attributeRemovedMthd =
                   SourceUtils.addMethod(cls, "void",
                                         "attributeRemoved",
                                         1);
    SourceUtils.addMethodParameter(attributeRemovedMthd,
                                   "HttpSessionBindingEvent",
                            "event");
    block = attributeRemovedMthd.getBlock();
    SourceUtils.addExpressionStatement(block,
                                       "name  = event.getName();");
    SourceUtils.addExpressionStatement(block,
                                       "session = event.getSession();");


    SourceMethod attributeReplacedMthd =
                  SourceUtils.addMethod(cls, "void",
                                        "attributeReplaced",
                                        1);
    SourceUtils.addMethodParameter(attributeReplacedMthd,
                                   "HttpSessionBindingEvent",
                                   "event");
    block = attributeReplacedMthd.getBlock();
    SourceUtils.addExpressionStatement(block,
                                       "name  = event.getName();");
    SourceUtils.addExpressionStatement(block,
                                       "session = event.getSession();");
  }
}
