// Stand-in for the IDE's Property.
package oracle.jdeveloper.faces.model.property;

public class Property
{
}
