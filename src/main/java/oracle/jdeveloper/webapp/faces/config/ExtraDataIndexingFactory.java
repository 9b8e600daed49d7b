package oracle.jdeveloper.webapp.faces.config;

import java.util.List;

import oracle.bali.xml.indexing.IndexingFactory;

/**
 * Indexes the extra data kept beside faces-config entries (the "key value" comments of a managed
 * bean, read with ExtraInfoUtils), so that what the data refers to is found by the indexer.
 */
public interface ExtraDataIndexingFactory
{
  /**
   * @return the index entries for one piece of extra data (offsets relative to the value); an
   *         empty list when this factory does not index that key.
   */
  List<IndexingFactory.IndexEntry> getExtraDataIndexEntries(String key, String value);
}
