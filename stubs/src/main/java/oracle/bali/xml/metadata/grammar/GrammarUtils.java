// Stand-in for the IDE's GrammarUtils.
package oracle.bali.xml.metadata.grammar;

public class GrammarUtils
{
}
