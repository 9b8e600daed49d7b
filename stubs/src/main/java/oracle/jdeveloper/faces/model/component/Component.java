// Stand-in for the IDE's Component.
package oracle.jdeveloper.faces.model.component;

public class Component
{
}
