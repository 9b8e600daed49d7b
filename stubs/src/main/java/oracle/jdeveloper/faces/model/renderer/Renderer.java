// Stand-in for the IDE's faces-config renderer entry.
package oracle.jdeveloper.faces.model.renderer;

public class Renderer
{
  private final String _componentFamily;
  private final String _rendererType;
  private final String _rendererClass;

  public Renderer(String componentFamily, String rendererType, String rendererClass)
  {
    _componentFamily = componentFamily;
    _rendererType = rendererType;
    _rendererClass = rendererClass;
  }

  public String getComponentFamily()
  {
    return _componentFamily;
  }

  public String getRendererType()
  {
    return _rendererType;
  }

  public String getRendererClass()
  {
    return _rendererClass;
  }
}
