// Stand-in for the IDE's traversal data that the traversal handlers fill in.
package oracle.bali.xml.model.traversal;

public class MutableTraversalData extends TraversalData
{
  public Object put(String key, Object value)
  {
    return _data.put(key, value);
  }

  public Object remove(String key)
  {
    return _data.remove(key);
  }
}
