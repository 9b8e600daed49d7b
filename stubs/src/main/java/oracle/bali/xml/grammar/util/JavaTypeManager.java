// Stand-in for the IDE's JavaTypeManager.
package oracle.bali.xml.grammar.util;

public class JavaTypeManager
{
}
