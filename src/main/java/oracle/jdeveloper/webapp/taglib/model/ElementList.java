package oracle.jdeveloper.webapp.taglib.model;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The elements of one kind held by a tag library descriptor element, in
 * document order.
 */
public class ElementList<E> extends ArrayList<E>
{
  /**
   * Empty. Callers fill it in document order.
   */
  public ElementList()
  {
  }

  public ElementList(Collection<? extends E> elements)
  {
    // Keeps the collection's iteration order.
    super(elements);
  }
}
