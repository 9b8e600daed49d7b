// Stand-in for the IDE's Grammar.
package oracle.bali.xml.grammar;

public interface Grammar
{
}
