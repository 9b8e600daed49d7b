/*
 * IDE add-in whose initialize registers both the XML indexer and the keyword indexer for
 * HtmlSourceNode documents with the index manager.
 */
package oracle.jdevimpl.webapp.html;

import oracle.bali.xml.gui.jdev.indexing.XMLIndexer;
import oracle.ide.Addin;
import oracle.ide.index.IndexManager;
import oracle.ide.index.keyword.KeywordIndexer;

/**
 * Addin to register html document node indexers
 * 
 */

public class HtmlIndexerAddin implements Addin {
  public HtmlIndexerAddin() {
    super();
  }
  
  public void initialize() {
    IndexManager.getIndexManager().addIndexer(
      HtmlSourceNode.class, XMLIndexer.class);
    IndexManager.getIndexManager().addIndexer(
      HtmlSourceNode.class, KeywordIndexer.class);  
  }
}
