// Stand-in for the IDE's MetadataFunction.
package oracle.bali.xml.metadata;

public interface MetadataFunction
{
}
