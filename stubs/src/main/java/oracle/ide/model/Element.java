// Stand-in for the IDE's model element interface.
package oracle.ide.model;

import java.util.Collections;
import java.util.Iterator;

public interface Element extends Displayable
{
  default Object getData()
  {
    return this;
  }

  default boolean mayHaveChildren()
  {
    return false;
  }

  default Iterator getChildren()
  {
    return Collections.emptyIterator();
  }

  default ElementAttributes getAttributes()
  {
    return null;
  }
}
