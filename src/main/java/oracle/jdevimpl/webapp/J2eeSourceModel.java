/*
 * Web file source model for one file extension. Its source path is the project's HTML root
 * directory from J2eeSettings, and it reports the web content set key.
 */
package oracle.jdevimpl.webapp;

import oracle.ide.net.URLPath;
import oracle.jdeveloper.builder.SourceModel;
import oracle.jdeveloper.model.J2eeSettings;

public class J2eeSourceModel extends SourceModel
{
  /**
   * Creates a J2eeSourceModel
   *
   * @param ext file extension, e.g. "jsp"
   */
  public J2eeSourceModel(String ext)
  {
    _ext = ext;
    // Accepts URLs that lie outside the source path returned below.
    setAllowUrlsNotInSourcePath(true);
  }

  public String getExtension()
  {
    return _ext;
  }

  @Override
  protected URLPath getSourcePath()
  {
    return new URLPath(J2eeSettings.getInstance(getProject()).
                       getHtmlRootDirectory());
  }

  @Override
  protected String getContentSetKey()
  {
    return J2eeSettings.WEB_CONTENT_SET_KEY;
  }

  /** the file extension, e.g. "jsp" */
  private String _ext;
}
