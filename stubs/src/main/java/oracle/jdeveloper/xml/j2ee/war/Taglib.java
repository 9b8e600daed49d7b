// Stand-in for the IDE's Taglib.
package oracle.jdeveloper.xml.j2ee.war;

public class Taglib
{
}
