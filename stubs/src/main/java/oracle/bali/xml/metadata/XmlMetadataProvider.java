// Stand-in for the IDE's XML metadata provider base class.
package oracle.bali.xml.metadata;

public class XmlMetadataProvider extends LayeredMetadataProvider
{
  public XmlMetadataProvider()
  {
    super();
  }

  public XmlMetadataProvider(MetadataProvider baseProvider)
  {
    super(baseProvider);
  }
}
