// Stand-in for the IDE's WebApp.
package oracle.jdeveloper.xml.j2ee.war;

public class WebApp
{
}
