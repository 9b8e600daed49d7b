// Stand-in for the IDE's faces-config render-kit entry: holds its renderers.
package oracle.jdeveloper.faces.model.renderer;

import java.util.ArrayList;
import java.util.List;

public class RenderKit
{
  private final List<Renderer> _renderers = new ArrayList<Renderer>();

  public RenderKit()
  {
  }

  /** The live list of renderer entries. */
  public List<Renderer> getRenderers()
  {
    return _renderers;
  }
}
