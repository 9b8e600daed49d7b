// Stand-in for the IDE's NullMetadataProvider.
package oracle.bali.xml.metadata;

public class NullMetadataProvider
{
}
