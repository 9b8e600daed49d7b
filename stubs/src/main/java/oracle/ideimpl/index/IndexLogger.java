// Stand-in for the IDE's indexer logger.
package oracle.ideimpl.index;

import java.util.logging.Logger;

public class IndexLogger
{
  public static Logger getLogger()
  {
    return Logger.getLogger("oracle.ideimpl.index");
  }
}
