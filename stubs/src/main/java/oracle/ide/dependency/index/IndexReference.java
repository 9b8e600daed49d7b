// Stand-in for the IDE's indexed dependency reference, found while indexing a file.
package oracle.ide.dependency.index;

import java.net.URL;

import oracle.ide.dependency.Reference;
import oracle.ide.index.IndexingContext;

public class IndexReference extends Reference
{
  private final IndexingContext _context;
  private final int _startOffset;
  private final int _endOffset;

  public IndexReference(IndexingContext context, int startOffset, int endOffset)
  {
    _context = context;
    _startOffset = startOffset;
    _endOffset = endOffset;
  }

  public IndexingContext getIndexingContext()
  {
    return _context;
  }

  public URL getURL()
  {
    return _context != null ? _context.getNodeUrl() : null;
  }

  public int getStartOffset()
  {
    return _startOffset;
  }

  public int getEndOffset()
  {
    return _endOffset;
  }
}
