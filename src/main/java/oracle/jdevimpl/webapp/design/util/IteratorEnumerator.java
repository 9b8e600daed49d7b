/*
 * Adapts an Iterator to the Enumeration interface by forwarding each call to it.
 */
package oracle.jdevimpl.webapp.design.util;

import java.util.Enumeration;
import java.util.Iterator;

/**
 * Implements an Enumerator around an Iterator.
 */
public class IteratorEnumerator<T> implements Enumeration<T>
{
  private Iterator<T> _mIterator;

  public IteratorEnumerator(Iterator<T> iterator)
  {
    super();
    // The iterator is held as given, so advancing it elsewhere also advances this enumeration.
    _mIterator = iterator;
  }

  @Override
  public boolean hasMoreElements()
  {
    return _mIterator.hasNext();
  }

  /**
   * When the iterator is exhausted, its NoSuchElementException passes straight through.
   */
  @Override
  public T nextElement()
  {
    return _mIterator.next();
  }
}
