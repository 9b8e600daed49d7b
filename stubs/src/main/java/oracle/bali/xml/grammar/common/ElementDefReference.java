// Stand-in for the IDE's ElementDefReference.
package oracle.bali.xml.grammar.common;

public class ElementDefReference
{
}
