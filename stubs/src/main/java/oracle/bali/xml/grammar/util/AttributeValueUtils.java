// Stand-in for the IDE's AttributeValueUtils.
package oracle.bali.xml.grammar.util;

public class AttributeValueUtils
{
}
