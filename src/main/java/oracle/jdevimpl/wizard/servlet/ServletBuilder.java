/*
 * Generates the Java source for a servlet class from a ServletModel inside the project of the
 * given IDE context. createServlet calls getUniqueFile to place a file under the project's first
 * source root, register it with the project and create its SourceFile. Before the class exists,
 * the deferred editor open for the file is already queued. createServlet then adds imports, the
 * HttpServlet class, constant fields and init(). Each method named by the model is added through
 * ServletMethods.createMethod, all within one source transaction that is committed at the end. The
 * returned URL points at the generated file, or is null when no source file could be created.
 */
package oracle.jdevimpl.wizard.servlet;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.Iterator;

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
import oracle.jdevimpl.webapp.util.WebAppUtils;

/**
 * This class creates a J2EE compliant Servlet in 
 * Oracle JDeveloper with all the accompanying imports and comments.
 */
final class ServletBuilder
{

    /**
     * Supplies the project that the servlet file is added to.
     */
    private Context _ctx;
    private ServletModel _model;

    /**
     * Added to every generated file; the generated class, fields and method bodies refer to types
     * from these packages.
     */
    private final String[] _imports =
        new String[] { "javax.servlet.*", "javax.servlet.http.*",
                       "java.io.PrintWriter", "java.io.IOException" };

    /**
     * Constructs a new <code>ServletBuilder</code> object based on the
     * given IDE Context.<br>
     * <br>
     * @param ctx Context
     */
    public ServletBuilder(Context ctx, ServletModel model)
    {
        _ctx = ctx;
        _model = model;
    }

    /**
     * Creates the source file for the servlet class in the project's
     * source path, replacing any existing file of the same name, and
     * adds it to the project.<br>
     * <br>
     * @return SourceFile, the new source file or null if it could not be created
     */
    private SourceFile getUniqueFile(Project prj)
    {
        // Builds the file path from the project's first source path entry plus one directory per
        // package segment, for example package a.b.c and class MyServlet give
        // src/a/b/c/MyServlet.java.
        SourceFile file = null;
        JavaManager mgr = JavaManager.getJavaManager(prj);

        // Slash-separated package names are normalised, so "a/b/c" becomes "a.b.c".
        String pkgName = _model.getPackageName().replace('/', '.');
        // Keeps the full dotted name, because the loop below consumes pkgName segment by segment.
        String usePkgName = pkgName;

        String baseName = _model.getClassName();
        String clsName = baseName;
        URL url = mgr.getJavaClassLocator().getURL(pkgName + "." + clsName);
        clsName = baseName;
        url = mgr.getJavaClassLocator().getURL(pkgName + "." + clsName);

        File srcDir =
            new File(URLFileSystem.getPath(PathsConfiguration.getInstance(prj).getProjectSourcePath().getFirstEntry()));
        try
        {
            // If canonicalisation fails, the uncanonicalised source directory is used.
            srcDir = srcDir.getCanonicalFile();
        }
        catch (IOException iex)
        {}
        File pkgDir = srcDir;

        int idx = pkgName.indexOf(".");
        // Each pass appends the segment before the first dot, so "a.b.c" adds a then b, and the
        // last segment c is appended after the loop.
        while (idx > 0)
        {
            pkgDir = new File(pkgDir, pkgName.substring(0, idx));
            pkgName = pkgName.substring(idx + 1);
            idx = pkgName.indexOf(".");
        }
        pkgDir = new File(pkgDir, pkgName);
        File clsFile = new File(pkgDir, clsName + ".java");

        URL fileURL = null;
        try
        {
            fileURL = URLFactory.newFileURL(clsFile);
            Node node = NodeFactory.findOrCreate(fileURL);
            File f = new File(fileURL.getPath());
            File dir = f.getParentFile();
            if (dir != null)
            {
                dir.mkdirs();
            }
            // The node is added to the project's Java content before the file exists on disk.
            prj.add(node, PathsConfiguration.JAVA_CONTENT_SET_KEY);
            // A file already at this path is deleted, so the generated source takes its place.
            if (f.exists())
            {
                f.delete();
            }
            // Opening the editor is queued on the Swing event thread rather than done inside this
            // method.
            SwingUtilities.invokeLater(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        EditorUtil.openExplicitDefaultEditorInFrame(node);
                    }
                });
        }
        catch (Exception ex)
        {}
        // Exceptions in the block above are ignored; once fileURL has been set, the source file is
        // still created here.
        if (fileURL != null)
        {
            try
            {
                file = mgr.createSourceFile(fileURL);
            }
            catch (IOException iex)
            {}
        }

        // A transaction is begun here only when there is a package to set; createServlet begins
        // one itself when none is open.
        if (file != null && (usePkgName.length() > 0))
        {
            file.beginTransaction();
            file.setPackageName(usePkgName);
        }
        return file;
    }

    /**
     * Creates the Servlet<br>
     * <br>
     */
    public URL createServlet()
    {
        // This flag is assigned but not read when building the return value.
        boolean result = false;
        Project prj = _ctx.getProject();
        result = true;

        String contentType = _model.getContentType();

        // Get the file
        SourceFile sourceFile = getUniqueFile(prj);
        String clsName = null;
        URL fileURL = null;

        if (sourceFile != null)
        {
            fileURL = sourceFile.getURL();

            JavaManager mgr = JavaManager.getJavaManager(prj);
            SourceTransaction trans = sourceFile.getTransaction();

            if (trans == null)
                trans = sourceFile.beginTransaction();
            try
            {
                // Retrieve the class name from the URL
                String path = fileURL.getPath();
                // The class name is taken from the URL's last segment up to its first dot, so
                // ".../MyServlet.java" yields "MyServlet".
                path = path.substring(path.lastIndexOf("/") + 1);
                clsName = path.substring(0, path.indexOf("."));

                for (int i = 0; i < _imports.length; i++)
                {
                    SourceUtils.addImport(sourceFile, _imports[i]);
                }

                SourceClass cls =
                    SourceUtils.addClass(sourceFile, clsName, Modifier.PUBLIC);
                // Uses the name the created class actually carries for the rest of generation.
                clsName = cls.getName();

                SourceUtils.setSuperclass(cls, "HttpServlet");

                if (_model.getSingleThreadModel())
                    SourceUtils.addSuperInterface(cls, "SingleThreadModel");

                String initializer = null;

                // This sets the Content Type private member
                // using the IANA encoding of the project

                String charSet =
                    ("; charset=" + WebAppUtils.getIanaEncoding(prj));
                // "XML" maps to text/xml and "WML" to text/vnd.wap.wml; every other type,
                // including HTML and XHTML, falls back to text/html.
                if (contentType.equals("XML"))
                    initializer = "\"text/xml" + charSet + "\"";
                else if (contentType.equals("WML"))
                    initializer = "\"text/vnd.wap.wml" + charSet + "\"";
                else
                    initializer = "\"text/html" + charSet + "\"";

                SourceUtils.addField(cls, "String", "CONTENT_TYPE",
                                     Modifier.PRIVATE | Modifier.STATIC |
                                     Modifier.FINAL, initializer);

                // DOC_TYPE is declared only for the three types whose generated bodies print it;
                // the model's doc type is used unchanged as the field's initializer text.
                if (contentType.equals("XML") ||
                    contentType.equals("XHTML") || contentType.equals("WML"))
                {
                    SourceUtils.addField(cls, "String", "DOC_TYPE",
                                         Modifier.PRIVATE | Modifier.STATIC |
                                         Modifier.FINAL, _model.getDocType());
                }

                // This sets the init() method
                SourceMethod initMthd =
                    SourceUtils.addMethod(cls, "void", "init", Modifier.PUBLIC);
                SourceUtils.addMethodParameter(initMthd, "ServletConfig",
                                               "config");
                SourceUtils.addThrows(initMthd, "ServletException");
                SourceBlock block = initMthd.getBlock();
                SourceUtils.addExpressionStatement(block,
                                                   "super.init(config);");

                // Now set the methods
                Iterator iter = _model.getMethods().iterator();
                // Each name in the model's method list becomes one generated method, in list
                // order.
                while (iter.hasNext())
                {
                    String method = (String)iter.next();
                    ServletMethods.createMethod(_model.getContentType(), cls,
                                                _model.getClassName(), method,
                                                _model.getParameters(),
                                                _model.getHeaderComments());
                }

                // Commits all edits made above as a single transaction.
                mgr.commitTransaction(trans, new TransactionDescriptor(""));
            }
            catch (Exception e)
            {
                // Any failure during generation aborts the transaction, but the file's URL is
                // still returned below.
                trans.abort();
            }
            return sourceFile.getURL();
        }
        return null;
    }
}
