// Stand-in for the IDE's description of one piece of transferable data.
package oracle.javatools.datatransfer;

import java.awt.datatransfer.DataFlavor;
import java.io.IOException;

public class TransferDataInfo
{
  public static final String METADATA_SHORT_DESCRIPTION = "METADATA_SHORT_DESCRIPTION";
  public static final String METADATA_MEDIUM_DESCRIPTION = "METADATA_MEDIUM_DESCRIPTION";
  public static final String METADATA_LONG_DESCRIPTION = "METADATA_LONG_DESCRIPTION";
  public static final String METADATA_ICON = "METADATA_ICON";

  public Object getData(FetchMode mode, boolean asReference) throws IOException
  {
    return null;
  }

  public DataFlavor getDataFlavor()
  {
    return null;
  }

  public Object getMetadata(Object key)
  {
    return null;
  }

  public float getSuitabilityRank()
  {
    return 0f;
  }
}
