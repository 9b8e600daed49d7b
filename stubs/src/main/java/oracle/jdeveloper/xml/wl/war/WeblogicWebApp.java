// Stand-in for the IDE's WeblogicWebApp.
package oracle.jdeveloper.xml.wl.war;

public class WeblogicWebApp
{
}
