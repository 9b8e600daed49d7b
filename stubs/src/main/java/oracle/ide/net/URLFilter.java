// Stand-in for the IDE's URL filter.
package oracle.ide.net;

import java.net.URL;

public interface URLFilter
{
  boolean accept(URL url);

  default String getDescription()
  {
    return null;
  }
}
