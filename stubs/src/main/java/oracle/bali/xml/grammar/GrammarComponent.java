// Stand-in for the IDE's GrammarComponent.
package oracle.bali.xml.grammar;

public class GrammarComponent
{
}
