// Stand-in for the IDE's image file node.
package oracle.ide.model;

import java.net.URL;

import oracle.ide.net.DefaultURLFilter;
import oracle.ide.net.URLFilter;
import oracle.ide.util.GraphicsUtils;

public class ImageNode extends Node
{
  public ImageNode()
  {
  }

  public ImageNode(URL url)
  {
    super(url);
  }

  public static URLFilter getImageURLFilter()
  {
    return new DefaultURLFilter(null, GraphicsUtils.getImageExtensions());
  }
}
