// Stand-in for the IDE's LifeCycle.
package oracle.jdeveloper.faces.model.lifecycle;

public class LifeCycle
{
}
