// Stand-in for the IDE's XMLCompletionInsightProvider.
package oracle.bali.xml.editor.insight;

public class XMLCompletionInsightProvider
{
}
