// Stand-in for the IDE's NamespaceUtils.
package oracle.bali.xml.util;

public class NamespaceUtils
{
}
