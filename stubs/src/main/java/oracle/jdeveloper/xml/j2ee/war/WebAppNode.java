// Stand-in for the IDE's WebAppNode.
package oracle.jdeveloper.xml.j2ee.war;

public class WebAppNode
{
}
