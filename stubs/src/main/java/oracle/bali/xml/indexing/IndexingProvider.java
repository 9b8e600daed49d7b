// Stand-in for the IDE's indexing provider: the indexing factories registered with it.
package oracle.bali.xml.indexing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;

public class IndexingProvider
{
  public IndexingProvider(IndexingMetadataMapper mapper, List<IndexingFactory> factories)
  {
    _mapper = mapper;
    if (factories != null)
      _factories.addAll(factories);
  }

  public IndexingMetadataMapper getIndexingMetadataMapper()
  {
    return _mapper;
  }

  public List<IndexingFactory> getIndexingFactories(QualifiedName elementQN,
                                                          QualifiedName attrQN, String value)
  {
    List<IndexingFactory> list = getIndexingFactoriesImpl(elementQN, attrQN, value);
    return list == null ? Collections.<IndexingFactory>emptyList() : list;
  }

  protected List<IndexingFactory> getIndexingFactoriesImpl(QualifiedName elementQN,
                                                           QualifiedName attrQN, String value)
  {
    return Collections.unmodifiableList(new ArrayList<IndexingFactory>(_factories));
  }

  public List<IndexingFactory.IndexEntry> getCommentIndexEntries(String commentData)
  {
    return Collections.emptyList();
  }

  private final IndexingMetadataMapper _mapper;
  private final List<IndexingFactory> _factories = new ArrayList<IndexingFactory>();
}
