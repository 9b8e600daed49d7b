// Stand-in for the IDE's folder interface.
package oracle.ide.model;

public interface Folder extends Element
{
  default boolean add(Element element)
  {
    return false;
  }

  default boolean remove(Element element)
  {
    return false;
  }

  default boolean containsChild(Element element)
  {
    return false;
  }
}
