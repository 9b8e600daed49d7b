// Stand-in for the IDE's XMLUtil.
package oracle.ide.xml;

public class XMLUtil
{
}
