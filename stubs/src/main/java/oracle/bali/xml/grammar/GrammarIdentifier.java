// Stand-in for the IDE's GrammarIdentifier.
package oracle.bali.xml.grammar;

public class GrammarIdentifier
{
}
