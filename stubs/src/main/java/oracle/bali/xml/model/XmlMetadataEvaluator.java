// Stand-in for the IDE's XmlMetadataEvaluator.
package oracle.bali.xml.model;

public class XmlMetadataEvaluator
{
}
