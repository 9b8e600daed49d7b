// Stand-in for the IDE's CoreMetadataEvaluator.
package oracle.bali.xml.metadata;

public class CoreMetadataEvaluator
{
}
