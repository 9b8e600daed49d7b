// Stand-in for the IDE's Factory.
package oracle.jdeveloper.faces.model.factory;

public class Factory
{
}
