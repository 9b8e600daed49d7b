// Stand-in for the IDE's list of bound XML elements.
package oracle.javatools.xml.bind;

import java.util.ArrayList;
import java.util.Collection;

public class ElementList<E> extends ArrayList<E>
{
  public ElementList()
  {
  }

  public ElementList(Collection<? extends E> elements)
  {
    super(elements);
  }
}
