/*
 * Provides the shared model for wizards that create JSP tag files, pinning new files under a fixed
 * tags root. The root depends on isProjectBased: WEB-INF/tags under the project's HTML root, or
 * META-INF/tags under the first source path entry. New file URLs outside that root are rejected
 * before the superclass validation runs. For the non-project case, a minimal source model reports
 * the builder's file extension.
 */
package oracle.jdevimpl.webapp.jsp.tag;

import java.net.URL;
import java.text.MessageFormat;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.Namespace;
import oracle.jdeveloper.builder.SourceModel;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.jdevimpl.webapp.jsp.AbstractJspFileBuilderModel;
import oracle.jdevimpl.webapp.jsp.JspArb;

/**
 * <code>AbstractJspTagFileBuilderModel</code> is the content model for jsp
 * tag file builders to share code.
 */
public abstract class AbstractJspTagFileBuilderModel extends AbstractJspFileBuilderModel {

  public AbstractJspTagFileBuilderModel(Context ctx, String ext, Namespace namespace,
          String[] extensions) {
      super(ctx, ext, namespace, null, extensions);
  }
    
  /**
   * The context is ignored, and the directory always starts at the tags root.
   */
  protected void initializeSourceDir(Context ctx) {
    setDirectory(getRootDirectory());
  }

  protected SourceModel createSourceModel()
  {
    return isProjectBased() ?
           super.createSourceModel() : new FileSourceModel();
  }

  /**
   * For example, with root WEB-INF/tags, a file at WEB-INF/other/a.tag fails here with a
   * TraversalException whose message names both URLs. Accepted URLs still go through the inherited
   * checks.
   */
  public URL validateNewFileURL(URL urlNewFile) throws TraversalException {
    URL rootURL = getRootDirectory();
    if (!URLFileSystem.isBaseURLFor(rootURL, urlNewFile)) {
      String message = MessageFormat.format(
              JspArb.getString(196), 
              urlNewFile.toExternalForm(), 
              rootURL.toExternalForm());
      throw new TraversalException(message);
    }
    return super.validateNewFileURL(urlNewFile);
  }


  protected abstract boolean isProjectBased();
  
  /**
   * Recomputed on every call from the current project settings, so a change to the HTML root or
   * source path takes effect immediately.
   */
  private URL getRootDirectory() {
    Project project = getProject();
    if (isProjectBased()) {
      return URLFactory.newDirURL(J2eeSettings.getInstance(project).getHtmlRootDirectory(), "WEB-INF/tags");
    } else {
      return URLFactory.newDirURL(PathsConfiguration.getInstance(project).getSourcePath().getFirstEntry(), 
              "META-INF/tags");
    }
  }


  /**
   * Only the extension is overridden, forwarding to the enclosing builder's file extension.
   */
  private final class FileSourceModel extends SourceModel
  {
    public String getExtension()
    {
      return AbstractJspTagFileBuilderModel.this.getFileExtension();
    }
  }
}
