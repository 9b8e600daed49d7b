// Stand-in for the IDE's XmlNameUtils.
package oracle.bali.xml.util;

public class XmlNameUtils
{
}
