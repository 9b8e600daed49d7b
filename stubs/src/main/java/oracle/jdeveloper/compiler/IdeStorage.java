// Stand-in for the IDE's compiler storage backed by a node: the node's file, named by its file name.
package oracle.jdeveloper.compiler;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import oracle.ide.model.Node;
import oracle.ojc.interfaces.Storage;

public class IdeStorage
  implements Storage
{
  private final Node _node;
  private final Map<String, Object> _properties = new HashMap<String, Object>();

  public IdeStorage(Node node)
  {
    _node = node;
  }

  public Node getNode()
  {
    return _node;
  }

  public String getName()
  {
    URL url = _node != null ? _node.getURL() : null;
    return url != null ? url.getPath().substring(url.getPath().lastIndexOf('/') + 1) : null;
  }

  public String getPath()
  {
    URL url = _node != null ? _node.getURL() : null;
    return url != null ? new File(url.getPath()).getPath() : null;
  }

  public Object getProperty(String name)
  {
    return _properties.get(name);
  }

  public void setProperty(String name, Object value)
  {
    _properties.put(name, value);
  }
}
