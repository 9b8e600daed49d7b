// Stand-in for the IDE's GrammarProviderListener.
package oracle.bali.xml.grammar;

public interface GrammarProviderListener
{
}
