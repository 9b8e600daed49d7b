// Stand-in for the IDE's RenderKit.
package oracle.jdeveloper.faces.model.renderer;

public class RenderKit
{
}
