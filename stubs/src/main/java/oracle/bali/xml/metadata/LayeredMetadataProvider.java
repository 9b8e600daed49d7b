// Stand-in for the IDE's LayeredMetadataProvider.
package oracle.bali.xml.metadata;

public class LayeredMetadataProvider
{
}
