// Stand-in for the IDE's compiler storage backed by a node.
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
  private final URL _url;
  private final Map<String, Object> _properties = new HashMap<String, Object>();

  public IdeStorage(Node node, URL url)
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

  /** The class name of the node, as the compiler names a storage. */
  public String getName()
  {
    return _node != null ? _node.getClass().getName() : null;
  }

  public String getPath()
  {
    return _url != null ? new File(_url.getPath()).getPath() : null;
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
