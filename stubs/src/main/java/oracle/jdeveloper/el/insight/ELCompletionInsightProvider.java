// Stand-in for the IDE's ELCompletionInsightProvider.
package oracle.jdeveloper.el.insight;

public class ELCompletionInsightProvider
{
}
