// Stand-in for the IDE's factory of URL references, indexed by the URL text.
package oracle.bali.xml.gui.jdev.dependency.url;

import java.util.ArrayList;
import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.indexing.IndexingFactory;
import oracle.bali.xml.model.dependency.ReferenceFactory;
import oracle.ide.index.IndexingContext;

public class UrlReferenceFactory extends ReferenceFactory implements IndexingFactory
{
  public UrlReferenceFactory()
  {
  }

  public String getIndexKey()
  {
    return "URL";
  }

  public IndexingContext getIndexingContext()
  {
    return _indexingContext;
  }

  public List<IndexEntry> getIndexEntries(QualifiedName elementQN, QualifiedName attrQN,
                                          String value)
  {
    List<IndexEntry> entries = new ArrayList<IndexEntry>(1);
    if (value != null && value.length() > 0)
      entries.add(new IndexEntry(getIndexKey(), value, 0, value.length()));
    return entries;
  }

  private IndexingContext _indexingContext;
}
