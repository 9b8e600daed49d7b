// Stand-in for the IDE's audit model adapter: the node whose content is audited.
package oracle.jdeveloper.audit.model;

import java.net.URL;

import oracle.ide.model.Node;

public class ModelAdapter
{
  private final Node _node;
  private final URL _url;

  public ModelAdapter(Node node, URL url)
  {
    _node = node;
    _url = url;
  }

  public Node getNode()
  {
    return _node;
  }

  public URL getURL()
  {
    return _url;
  }

  public Location getLocation(int offset, int length)
  {
    return new Location(this, offset, length);
  }
}
