// Stand-in for the IDE's indexing context: the file being indexed.
package oracle.ide.index;

import java.net.URL;

public class IndexingContext
{
  private final URL _nodeUrl;

  public IndexingContext(URL nodeUrl)
  {
    _nodeUrl = nodeUrl;
  }

  public URL getNodeUrl()
  {
    return _nodeUrl;
  }
}
