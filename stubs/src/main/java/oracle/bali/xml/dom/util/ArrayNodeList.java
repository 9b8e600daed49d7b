// Stand-in for the IDE's ArrayNodeList.
package oracle.bali.xml.dom.util;

public class ArrayNodeList
{
}
