// Stand-in for the IDE's indexer of XML documents (registered with the index manager by class).
package oracle.bali.xml.gui.jdev.indexing;

public class XMLIndexer
{
  public XMLIndexer()
  {
  }
}
