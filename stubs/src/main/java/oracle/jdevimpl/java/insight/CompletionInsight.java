// Stand-in for the IDE's CompletionInsight.
package oracle.jdevimpl.java.insight;

public class CompletionInsight
{
}
