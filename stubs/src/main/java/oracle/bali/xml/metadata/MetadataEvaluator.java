// Stand-in for the IDE's MetadataEvaluator.
package oracle.bali.xml.metadata;

public interface MetadataEvaluator
{
}
