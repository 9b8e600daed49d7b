// Stand-in for the IDE's XmlModelUtils.
package oracle.bali.xml.util;

public class XmlModelUtils
{
}
