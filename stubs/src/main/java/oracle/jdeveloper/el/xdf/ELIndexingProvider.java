// Stand-in for the IDE's EL layer of a document's indexing: answers with the indexing of the
// provider it is layered on.
package oracle.jdeveloper.el.xdf;

import java.util.Collections;
import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.indexing.IndexingFactory;
import oracle.bali.xml.indexing.IndexingProvider;

public class ELIndexingProvider extends IndexingProvider
{
  private final IndexingProvider _layered;

  public ELIndexingProvider(IndexingProvider layered)
  {
    super(layered == null ? null : layered.getIndexingMetadataMapper(),
          Collections.<IndexingFactory>emptyList());
    _layered = layered;
  }

  protected List<IndexingFactory> getIndexingFactoriesImpl(QualifiedName elementQN,
                                                           QualifiedName attrQN, String value)
  {
    return _layered == null ? Collections.<IndexingFactory>emptyList()
                            : _layered.getIndexingFactories(elementQN, attrQN, value);
  }

  public List<IndexingFactory.IndexEntry> getCommentIndexEntries(String commentData)
  {
    return _layered == null ? Collections.<IndexingFactory.IndexEntry>emptyList()
                            : _layered.getCommentIndexEntries(commentData);
  }
}
