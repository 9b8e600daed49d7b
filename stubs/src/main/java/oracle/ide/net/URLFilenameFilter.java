// Stand-in for the IDE's URL file-name filter.
package oracle.ide.net;

import java.net.URL;

public interface URLFilenameFilter
{
  /** Whether the listed URL, whose file name is given, is kept. */
  boolean accept(URL url, String name);
}
