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

  /**
   * The item of the key; for an attribute of an element without an item of its own, the item of
   * the namespace's global attribute of that name (an unqualified attribute is in the element's
   * namespace there).
   */
  public Object getMetadataItem(Object key, Object itemKey)
  {
    Object item = super.getMetadataItem(key, itemKey);
    if (item == null && key instanceof XmlKey && ((XmlKey)key).getNodeType() == org.w3c.dom.Node.ATTRIBUTE_NODE &&
        ((XmlKey)key).getElementQName() != null && ((XmlKey)key).getAttributeQName() != null)
    {
      XmlKey k = (XmlKey)key;
      String ns = k.getAttributeQName().getNamespace();
      item = super.getMetadataItem(ImmutableXmlKey.createAttributeKey((ns != null) ? ns : k.getElementQName().getNamespace(),
                                                                      k.getAttributeQName().getName()), itemKey);
    }
    return item;
  }
}
