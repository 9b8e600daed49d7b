// Stand-in for the IDE's TaglibNode.
package oracle.jdeveloper.xml.j2ee.tld;

public class TaglibNode
{
}
