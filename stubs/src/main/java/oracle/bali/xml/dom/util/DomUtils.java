// Stand-in for the IDE's DomUtils.
package oracle.bali.xml.dom.util;

public class DomUtils
{
}
