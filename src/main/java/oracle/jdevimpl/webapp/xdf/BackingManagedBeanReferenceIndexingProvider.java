package oracle.jdevimpl.webapp.xdf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.indexing.IndexingFactory;
import oracle.bali.xml.indexing.IndexingProvider;
import oracle.javatools.util.Tuple;
import oracle.jdeveloper.faces.util.ExtraInfoUtils;

/**
 * Provider for the backing managed bean reference markers. The backing managed 
 * bean vs. element relation is embedded into HTML/JSP files as XML comments and
 * therefore this indexing provider implementation responsibility is simply
 * to look for these comments and wrap them with a IndexingFactory.
 * 
 */
public class BackingManagedBeanReferenceIndexingProvider extends IndexingProvider
{

  private final IndexingProvider m_LayeredIndexingProvider;

  public BackingManagedBeanReferenceIndexingProvider(IndexingProvider layeredIndexingProvider)
  {
    // No own factories are registered; all factory lookups go to the layered provider.
    super(null, Collections.<IndexingFactory>emptyList());
    m_LayeredIndexingProvider = layeredIndexingProvider;
  }


  @Override
  protected List<IndexingFactory> getIndexingFactoriesImpl(QualifiedName elementQN,
                                                           QualifiedName attrQN,
                                                           String value)
  {
    // Without a layered provider no factories exist for any element or attribute.
    if (m_LayeredIndexingProvider != null)
      return m_LayeredIndexingProvider.getIndexingFactories(elementQN, attrQN,
                                                            value);
    else
      return Collections.emptyList();
  }

  /**
   * If the comment data key matches "auto-binding-backing-bean-name" a new
   * {@link oracle.bali.xml.indexing.IndexingFactory.IndexEntry} is created and 
   * returned.
   * 
   * Also the IndexEntries returned by the layered provider's
   * {@link oracle.bali.xml.indexing.IndexingProvider#getCommentIndexEntries(java.lang.String)}
   * are added to the matching IndexEntries found in comment_data.
   * 
   * @see oracle.bali.xml.indexing.IndexingProvider#getCommentIndexEntries(java.lang.String)
   */
  @Override
  public List<IndexingFactory.IndexEntry> getCommentIndexEntries(String comment_data)
  {
    Tuple<String, String> keyDataTuple = ExtraInfoUtils.getExtraInfo(comment_data);
    if (keyDataTuple != null)
    {
      // Layered entries come first, then this provider's entry; both sets are returned together.
      ArrayList<IndexingFactory.IndexEntry> indexEntries = new ArrayList<IndexingFactory.IndexEntry>();
      
      // use layered indexing provider (if available)
      if (m_LayeredIndexingProvider != null)
        indexEntries.addAll(m_LayeredIndexingProvider.getCommentIndexEntries(comment_data));
        
      // Only this key adds an entry; other keys still yield the layered entries, or an empty list.
      if ("auto-binding-backing-bean-name".equals(keyDataTuple.object1()))
        indexEntries.add(new IndexingFactory.IndexEntry("EL_PART_KEY",
                                        keyDataTuple.object2(),
                                        0, comment_data.length())); //NOI18N

      return indexEntries;
    }
    else if (m_LayeredIndexingProvider != null)
    {
      return m_LayeredIndexingProvider.getCommentIndexEntries(comment_data);
    }
    else
      return Collections.emptyList();
  }
}
