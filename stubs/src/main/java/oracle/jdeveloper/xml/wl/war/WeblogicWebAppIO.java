// Stand-in for the IDE's WeblogicWebAppIO.
package oracle.jdeveloper.xml.wl.war;

public class WeblogicWebAppIO
{
}
