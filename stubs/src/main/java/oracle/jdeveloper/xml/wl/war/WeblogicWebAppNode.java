// Stand-in for the IDE's WeblogicWebAppNode.
package oracle.jdeveloper.xml.wl.war;

public class WeblogicWebAppNode
{
}
