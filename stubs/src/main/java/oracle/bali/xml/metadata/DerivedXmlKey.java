// Stand-in for the IDE's DerivedXmlKey.
package oracle.bali.xml.metadata;

public class DerivedXmlKey
{
}
