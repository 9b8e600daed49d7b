package oracle.jdevimpl.jsp.wizards.taglib;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import oracle.ide.Context;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.jdeveloper.java.JavaClassLocator;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.model.JavaSourceNode;
import oracle.jdeveloper.model.PathsConfiguration;

/**
 * Helpers for the tag wizard; an instance remembers the source node created by getUniqueFile so
 * callers can fetch it afterwards.
 */
public final class TagUtils {
  private JavaSourceNode _node;

  public static final SourceClass getJavaClass(Context ctx) {
    Project prj = ctx.getProject();
    JavaManager mgr = JavaManager.getJavaManager(prj);
    // Get the SourceFile wrapper
    URL nodeURL = ctx.getNode().getURL();
    SourceFile jf = mgr.getSourceFile(nodeURL);

    // Get the first class name. Note: this assumes that the selected node
    // is also the node that is being taged.
    String className = URLFileSystem.getFileName(nodeURL);
    // With no dot in the file name indexOf gives -1 and substring throws; "MyTag.java" yields
    // class name "MyTag".
    int dot = className.indexOf(".");
    String clsName = className.substring(0, dot);

    // Returns null when the file declares no class of that name.
    SourceClass cls = jf.getSourceClass(clsName);
    return cls;
  }

  public static final String getUniqueAttrName(Context ctx) {
    String defaultAttrName = "attr";
    SourceClass cls = getJavaClass(ctx);
    // Name is "attr" plus one more than the declared field count: three fields give "attr4". It
    // can still clash with an existing field of that name.
    int fldNums = cls.getDeclaredFields().size();
    fldNums++;
    return defaultAttrName + fldNums;
  }

  public SourceFile getUniqueFile(Project prj, String clsName,
      String pkgName)
  {
    SourceFile file = null;
    JavaManager mgr = JavaManager.getJavaManager(prj);

    String usePkgName = pkgName;
    String baseName = clsName;

    JavaClassLocator locator = mgr.getJavaClassLocator();
    // Numbered suffixes are tried until the locator finds no class: "MyTag" exists, so "MyTag1",
    // then "MyTag2" and so on.
    URL url = locator.getURL(pkgName + "." + clsName);
    int i = 1;
    while (url != null) {
      clsName = baseName + i++;
      url = locator.getURL(pkgName + "." + clsName);
    }

    try {
      // the first entry of the project source path is used as the source root
      File srcDir = new File(URLFileSystem
          .getPath(PathsConfiguration.getInstance(prj)
              .getProjectSourcePath()
              .getFirstEntry()));
      srcDir = srcDir.getCanonicalFile();

      // the directory where the file will be created
      File pkgDir = srcDir;

      // now walk down the package path, one directory per package segment
      for (int idx = pkgName.indexOf("."); idx > 0;) {
        pkgDir = new File(pkgDir, pkgName.substring(0, idx));
        pkgName = pkgName.substring(idx + 1);

        idx = pkgName.indexOf(".");
      }

      // now do the final push
      pkgDir = new File(pkgDir, pkgName);

      // the class file inside the package directory
      File clsFile = new File(pkgDir, clsName + ".java");

      URL fileURL = null;
      fileURL = URLFactory.newFileURL(clsFile);

      if (fileURL == null)
        return null;

      // record the new node
      setJavaSourceNode(
          (JavaSourceNode)NodeFactory.findOrCreate(fileURL));

      // create the file if it doesn't exist
      File f = new File(fileURL.getPath());

      File dir = f.getParentFile();
      if (dir != null)
        dir.mkdirs();

      // An existing file is kept as is, so an earlier file of the same name is not truncated.
      if (!f.exists())
        f.createNewFile();

      file = mgr.getSourceFile(fileURL);

      // set the package name unless the default package is used
      if (file != null && usePkgName.length() > 0) {
        file.beginTransaction();
        file.setPackageName(usePkgName);
      }
    }
    catch (Exception e) {
    }
    return file;
  }

  public Iterator getAllAttributes(Context context) {
    ArrayList attrList = new ArrayList();
    SourceClass cls = getJavaClass(context);
    Iterator fieldIter = cls.getDeclaredFields().iterator();
    while (fieldIter.hasNext()) {
        JavaField field = (JavaField)fieldIter.next();
        attrList.add(field.getName());
    }
    return attrList.iterator();
  }

  public TagUtils() { }

  public void setJavaSourceNode(JavaSourceNode node) {
    _node = node;
  }

  public JavaSourceNode getJavaSourceNode() {
    return _node;
  }
}
