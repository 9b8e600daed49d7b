// Stand-in for the IDE's BindingIO.
package oracle.jdeveloper.xml;

public class BindingIO
{
}
