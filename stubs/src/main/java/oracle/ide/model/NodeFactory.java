// Stand-in for the IDE's node factory: finds or creates (and caches) the node for a URL.
package oracle.ide.model;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public class NodeFactory
{
  private static final Map<String, Node> _cache = new LinkedHashMap<String, Node>();

  public static synchronized Node find(URL url)
  {
    return url != null ? _cache.get(key(url)) : null;
  }

  /** The cached node for the URL, else a new one of the class the recognizer gives (TextNode if none). */
  public static synchronized Node findOrCreate(URL url) throws IllegalAccessException, InstantiationException
  {
    if (url == null)
    {
      return null;
    }
    Node node = find(url);
    if (node != null)
    {
      return node;
    }
    Class cls = Recognizer.recognizeURL(url);
    return findOrCreate(cls != null ? cls : TextNode.class, url);
  }

  public static synchronized Node findOrCreate(Class nodeClass, URL url) throws IllegalAccessException, InstantiationException
  {
    if (url == null)
    {
      return null;
    }
    Node node = find(url);
    if (node != null && (nodeClass == null || nodeClass.isInstance(node)))
    {
      return node;
    }
    node = (Node) nodeClass.newInstance();
    node.setURL(url);
    _cache.put(key(url), node);
    return node;
  }

  /** As findOrCreate, failing with an unchecked exception when the node cannot be made. */
  public static Node findOrCreateOrFail(URL url)
  {
    try
    {
      return findOrCreate(url);
    }
    catch (IllegalAccessException | InstantiationException e)
    {
      throw new IllegalStateException("Cannot create the node of " + url, e);
    }
  }

  /** Every node made so far. */
  public static synchronized java.util.List<Node> getCachedNodes()
  {
    return new java.util.ArrayList<Node>(_cache.values());
  }

  public static synchronized void uncache(URL url)
  {
    if (url != null)
    {
      _cache.remove(key(url));
    }
  }

  private static String key(URL url)
  {
    return url.toExternalForm();
  }
}
