/*
 * Generates the Java source for a new servlet filter class and adds it to the project.
 * getUniqueFile builds the file path from the project's first source root plus the package's
 * dotted segments. It registers the node with the project, deletes any existing file, queues the
 * editor to open, and returns a SourceFile with the package name already set. createFilter then
 * adds the imports and a class implementing Filter, with a config field and init, destroy and
 * doFilter methods. It commits everything through JavaManager and returns the file's URL. The
 * Context given to the constructor supplies the project.
 */
package oracle.jdevimpl.wizard.servlet.filter;

import java.io.File;
import java.io.IOException;
import java.net.URL;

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

public class FilterBuilder
{
  /**
   * Imported into every generated file so that the generated code can use simple type names such
   * as Filter and FilterChain.
   */
  private final String _imports[] =
  {
    "javax.servlet.ServletResponse",
    "javax.servlet.Filter",
    "javax.servlet.ServletException",
    "javax.servlet.FilterConfig",
    "javax.servlet.ServletRequest",
    "javax.servlet.FilterChain",
    "java.io.IOException"
  };

  private Context _context                        = null;

  public FilterBuilder(Context context)
  {
    _context = context;
  }


  /**
   * Creates the source file for the new class in the given package under the
   *  project's first source path, replacing any existing file, adds it to the
   *  project and opens it in its default editor.
   * @param prj          The project context for the new class.
   * @param packageName  The package in which the new class will be created.
   * @param className    The name of the new class.
   * @return             The new class file.
   */
  private SourceFile getUniqueFile(final Project prj, String packageName,
                                   String className)
  {
    SourceFile file = null;
    JavaManager mgr = JavaManager.getJavaManager(prj);

    //Create the file
    String pkgName = packageName;
    String usePkgName = pkgName;
    String baseName = className;
    String clsName = baseName;

    // The source root is the first entry of the project source path; if canonicalizing it fails,
    // the plain path is kept.
    File srcDir = new File(URLFileSystem.getPath(
                                               PathsConfiguration.getInstance(prj).getProjectSourcePath().getFirstEntry()));
    try
    {
      srcDir = srcDir.getCanonicalFile();
    }
    catch(IOException iex)
    {
    }
    File pkgDir = srcDir;
    // Each dotted segment becomes a nested directory, so "com.acme.web" adds "com" and "acme" here
    // and "web" below; a package starting with a dot ends the loop at once.
    for(int idx = pkgName.indexOf("."); idx > 0; idx = pkgName.indexOf("."))
    {
      pkgDir = new File(pkgDir, pkgName.substring(0, idx));
      pkgName = pkgName.substring(idx + 1);
    }
    pkgDir = new File(pkgDir, pkgName);
    File clsFile = new File(pkgDir, clsName + ".java");
    URL fileURL = null;
    try
    {
      fileURL = URLFactory.newFileURL(clsFile);
      final Node node = NodeFactory.findOrCreate(fileURL);
      final File f = new File(fileURL.getPath());
      File dir = f.getParentFile();
      if (dir != null)
      {
        // The package directories must exist before the source file is written into them.
        dir.mkdirs();
      }
      // The node is found or created and added to the project before any old file is removed, so
      // the project entry points at the path being replaced.
      prj.add(node, PathsConfiguration.JAVA_CONTENT_SET_KEY);

      if (f.exists())
      {
        f.delete();
      }

      // Open the new file in its default editor
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          EditorUtil.openExplicitDefaultEditorInFrame(node);
        }
      });
    }
    catch (Exception ex)
    {
    }
    // If the URL could not be built, fileURL stays null and the method returns null.
    if (fileURL != null)
    {
      try
      {
        file = mgr.createSourceFile(fileURL);
      }
      catch(IOException e)
      {
      }
    }
    // A transaction is begun and the package set only for a non-empty package; for the default
    // package createFilter begins the transaction itself.
    if (file != null && usePkgName.length() > 0)
    {   
      file.beginTransaction();
      file.setPackageName(usePkgName);
    } 
    return file;
  }

  /**
   * Returns the URL of the generated file, or null when getUniqueFile produced no SourceFile.
   */
  protected URL createFilter( String className, String packageName)
  {
    Project prj = _context.getProject();
    SourceFile sourceFile = getUniqueFile(prj,packageName ,className);

    String clsName = null;
    URL fileURL = null;

    if ( sourceFile != null )
    {
      fileURL = sourceFile.getURL();
      JavaManager mgr = JavaManager.getJavaManager(prj);

      // Reuses the transaction that getUniqueFile began, so the package declaration and the class
      // body are committed together.
      SourceTransaction trans = sourceFile.getTransaction();
      if( trans == null )
      {
        trans = sourceFile.beginTransaction();
      }
      try
      {
        // The class name comes from the file name: ".../com/acme/MyFilter.java" gives
        // "MyFilter.java", and the text before the first dot gives "MyFilter".
        String path = fileURL.getPath();
        path = path.substring( path.lastIndexOf("/") + 1 );

        clsName = path.substring(0, path.indexOf("."));
        for( int i = 0; i < _imports.length; i++ )
        {
          SourceUtils.addImport( sourceFile, _imports[i] );
        }
        SourceClass cls = SourceUtils.addClass(
                                              sourceFile, clsName, 1);
        // The name is read back from the class that was actually added, not taken from the path.
        clsName = cls.getName();

        SourceUtils.addSuperInterface( cls, "Filter" );

        SourceUtils.addField( cls, "FilterConfig", "_filterConfig",
                             2, "null" );

        SourceMethod initMthd = SourceUtils.addMethod( cls, "void", "init",
                                                      1 );
        SourceUtils.addMethodParameter( initMthd, "FilterConfig", "filterConfig" );
        SourceUtils.addThrows( initMthd, "ServletException" );
        SourceBlock block = initMthd.getBlock();
        // init keeps the FilterConfig in the field, and destroy below sets it back to null.
        SourceUtils.addExpressionStatement( block, "_filterConfig = filterConfig;");

        SourceMethod destroyMethod = SourceUtils.addMethod( cls, "void", "destroy",
                                                      1 );
        SourceBlock destroyBlock = destroyMethod.getBlock();
        SourceUtils.addExpressionStatement( destroyBlock, "_filterConfig = null;");

        SourceMethod doFilterMethod = SourceUtils.addMethod( cls, "void", "doFilter",
                                                      1 );
        SourceUtils.addMethodParameter( doFilterMethod, "ServletRequest", "request" );
        SourceUtils.addMethodParameter( doFilterMethod, "ServletResponse", "response" );
        SourceUtils.addMethodParameter( doFilterMethod, "FilterChain", "chain" );
        SourceUtils.addThrows( doFilterMethod, "IOException" );
        SourceUtils.addThrows( doFilterMethod, "ServletException" );
        SourceBlock doFilterBlock = doFilterMethod.getBlock();
        // The generated doFilter passes the request and response on down the chain unchanged.
        SourceUtils.addExpressionStatement( doFilterBlock, "chain.doFilter(request, response);");

        // All edits above are committed in one step.
        mgr.commitTransaction(trans, new TransactionDescriptor(""));
      }
      catch (Exception e)
      {
        // Any exception discards every edit in the transaction; the file URL is still returned.
        trans.abort();
      }
      return sourceFile.getURL();
    }
    return null;
  }
}
