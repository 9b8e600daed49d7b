// Stand-in for the IDE's module being deployed: its archive entries, with the bytes of each
// entry kept in memory once read or written.
package oracle.jdeveloper.deploy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DeploymentModule
{
  private final Map<String, ArchiveEntry> _entries = new LinkedHashMap<String, ArchiveEntry>();
  private final Map<String, byte[]> _contents = new HashMap<String, byte[]>();

  public DeploymentModule()
  {
  }

  public synchronized void addContents(ArchiveEntry entry)
  {
    _entries.put(entry.getName(), entry);
  }

  public synchronized ArchiveEntry getEntryByName(String name)
  {
    return _entries.get(name);
  }

  public synchronized List<ArchiveEntry> getEntries()
  {
    return new ArrayList<ArchiveEntry>(_entries.values());
  }

  /** The entry's bytes: those written to it, else those of its source URL. */
  public synchronized InputStream openInputStream(ArchiveEntry entry) throws IOException
  {
    byte[] bytes = _contents.get(entry.getName());
    if (bytes != null)
    {
      return new ByteArrayInputStream(bytes);
    }
    if (entry.getSource() == null)
    {
      throw new IOException("no contents for " + entry.getName());
    }
    return entry.getSource().openStream();
  }

  /** A stream whose bytes become the entry's contents when it is closed. */
  public OutputStream openOutputStream(final ArchiveEntry entry) throws IOException
  {
    return new ByteArrayOutputStream()
    {
      public void close() throws IOException
      {
        super.close();
        synchronized (DeploymentModule.this)
        {
          _entries.put(entry.getName(), entry);
          _contents.put(entry.getName(), toByteArray());
        }
      }
    };
  }
}
