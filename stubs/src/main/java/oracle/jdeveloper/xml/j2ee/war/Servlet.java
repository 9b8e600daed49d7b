// Stand-in for the IDE's Servlet.
package oracle.jdeveloper.xml.j2ee.war;

public class Servlet
{
}
