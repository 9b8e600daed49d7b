// Stand-in for the IDE's Renderer.
package oracle.jdeveloper.faces.model.renderer;

public class Renderer
{
}
