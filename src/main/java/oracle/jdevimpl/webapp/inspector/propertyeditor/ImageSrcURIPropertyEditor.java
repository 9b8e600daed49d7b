package oracle.jdevimpl.webapp.inspector.propertyeditor;

import java.net.URL;

import oracle.ide.Context;
import oracle.jdevimpl.webapp.common.html.HtmlUtils;

/**
 * A specialized custom property editor for the property for an HTML image's src.
 */
public class ImageSrcURIPropertyEditor extends AbstractImageSrcURIPropertyEditor
{
  public ImageSrcURIPropertyEditor()
  {
    super();
  }

  /**
   * Image src values are stored relative to the context using HTML path rules.
   */
  protected String getRelativeString(Context context, URL url)
  {
    return HtmlUtils.getRelativeString(context, url);
  }
}
