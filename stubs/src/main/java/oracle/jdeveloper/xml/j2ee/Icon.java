// Stand-in for the IDE's Icon.
package oracle.jdeveloper.xml.j2ee;

public class Icon
{
}
