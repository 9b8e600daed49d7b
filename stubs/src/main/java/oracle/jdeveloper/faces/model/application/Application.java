// Stand-in for the IDE's Application.
package oracle.jdeveloper.faces.model.application;

public class Application
{
}
