// Stand-in for the IDE's ImmutableXmlKey.
package oracle.bali.xml.metadata;

public class ImmutableXmlKey
{
}
