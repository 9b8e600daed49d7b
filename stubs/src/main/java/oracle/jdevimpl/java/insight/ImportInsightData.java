// Stand-in for the IDE's ImportInsightData.
package oracle.jdevimpl.java.insight;

public class ImportInsightData
{
}
