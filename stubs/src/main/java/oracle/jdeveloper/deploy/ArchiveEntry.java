// Stand-in for the IDE's archive entry: a name in the archive and the URL its bytes come from
// (null for an entry whose bytes are written later).
package oracle.jdeveloper.deploy;

import java.net.URL;

public class ArchiveEntry
{
  private final String _name;
  private final URL _source;

  public ArchiveEntry(String name, URL source)
  {
    _name = name;
    _source = source;
  }

  public String getName()
  {
    return _name;
  }

  public URL getSource()
  {
    return _source;
  }
}
