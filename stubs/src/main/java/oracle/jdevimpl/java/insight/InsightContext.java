// Stand-in for the IDE's InsightContext.
package oracle.jdevimpl.java.insight;

public class InsightContext
{
}
