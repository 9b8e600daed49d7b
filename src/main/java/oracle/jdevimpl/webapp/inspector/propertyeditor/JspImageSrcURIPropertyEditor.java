/*
 * Image src editor whose chosen file is turned into a path string by JspUtils instead of
 * HtmlUtils.
 */
package oracle.jdevimpl.webapp.inspector.propertyeditor;

import java.net.URL;

import oracle.ide.Context;
import oracle.jdevimpl.webapp.common.jsp.JspUtils;

public class JspImageSrcURIPropertyEditor extends AbstractImageSrcURIPropertyEditor
{

  public JspImageSrcURIPropertyEditor()
  {
    super();
  }

  protected String getRelativeString(Context context, URL url)
  {
    return JspUtils.getRelativeString(context, url);
  }

}
