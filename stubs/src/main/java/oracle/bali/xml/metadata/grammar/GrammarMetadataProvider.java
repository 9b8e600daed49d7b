// Stand-in for the IDE's GrammarMetadataProvider.
package oracle.bali.xml.metadata.grammar;

public class GrammarMetadataProvider
{
}
