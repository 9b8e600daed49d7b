// Stand-in for the IDE's ServletMapping.
package oracle.jdeveloper.xml.j2ee.war;

public class ServletMapping
{
}
