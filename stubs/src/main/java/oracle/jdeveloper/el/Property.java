// Stand-in for the IDE's Property.
package oracle.jdeveloper.el;

public class Property
{
}
