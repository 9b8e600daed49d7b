// Stand-in for the IDE's insight data of attribute values.
package oracle.bali.xml.editor.insight;

import oracle.bali.xml.editor.insight.parser.InsightLocation;

public class ValueInsightData extends XMLInsightData
{
  public ValueInsightData()
  {
    super();
  }

  public ValueInsightData(XMLCompletionInsightProvider provider, InsightLocation location)
  {
    super(provider, location);
  }
}
