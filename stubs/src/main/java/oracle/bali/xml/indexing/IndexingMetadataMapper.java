// Stand-in for the IDE's mapping of metadata keys used for indexing.
package oracle.bali.xml.indexing;

import oracle.bali.xml.metadata.XmlKey;

public interface IndexingMetadataMapper
{
  public XmlKey getXmlKeyFor(XmlKey key, boolean indexing);
}
