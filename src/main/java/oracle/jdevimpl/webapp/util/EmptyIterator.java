/*
 * Gives an Iterator that is always exhausted, through one shared instance, so nothing new is
 * allocated for an empty iteration.
 */
package oracle.jdevimpl.webapp.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator over nothing; one shared instance.
 */
public final class EmptyIterator
  implements Iterator
{
  private static final EmptyIterator _INSTANCE = new EmptyIterator();

  private EmptyIterator()
  {
  }

  public static EmptyIterator getInstance()
  {
    return _INSTANCE;
  }

  public boolean hasNext()
  {
    return false;
  }

  public Object next()
  {
    throw new NoSuchElementException();
  }

  public void remove()
  {
    // With no element ever returned there is nothing to remove, hence the state error.
    throw new IllegalStateException();
  }
}
