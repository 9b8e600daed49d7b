// Stand-in for the IDE's ElementList.
package oracle.javatools.xml.bind;

public class ElementList
{
}
