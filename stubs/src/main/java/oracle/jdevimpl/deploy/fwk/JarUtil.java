// Stand-in for the IDE's jar writer: collects a manifest and entries and writes them as a jar
// file with java.util.jar.
package oracle.jdevimpl.deploy.fwk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;

import oracle.jdeveloper.deploy.ArchiveEntry;

public class JarUtil
{
  private final boolean _compressed;
  private final Manifest _manifest = new Manifest();
  private final List<ArchiveEntry> _entries = new ArrayList<ArchiveEntry>();

  public JarUtil(boolean compressed)
  {
    _compressed = compressed;
    _manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
  }

  /** Adds the manifest's main and entry attributes to the jar's manifest. */
  public void mergeManifest(Manifest manifest)
  {
    if (manifest == null)
    {
      return;
    }
    _manifest.getMainAttributes().putAll(manifest.getMainAttributes());
    for (Map.Entry<String, Attributes> e : manifest.getEntries().entrySet())
    {
      Attributes attributes = _manifest.getEntries().get(e.getKey());
      if (attributes == null)
      {
        attributes = new Attributes();
        _manifest.getEntries().put(e.getKey(), attributes);
      }
      attributes.putAll(e.getValue());
    }
  }

  public void addContents(ArchiveEntry entry)
  {
    _entries.add(entry);
  }

  /**
   * Writes the jar to the file of the URL; false when an entry cannot be read (the problem goes
   * to the logger when one is given).
   */
  public boolean writeJarFile(URL jarURL, Logger logger) throws IOException
  {
    File file;
    try
    {
      file = new File(jarURL.toURI());
    }
    catch (URISyntaxException | IllegalArgumentException e)
    {
      file = new File(jarURL.getPath());
    }
    if (file.getParentFile() != null)
    {
      file.getParentFile().mkdirs();
    }
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(file), _manifest))
    {
      out.setMethod(_compressed ? ZipEntry.DEFLATED : ZipEntry.STORED);
      for (ArchiveEntry entry : _entries)
      {
        String name = entry.getName().startsWith("/") ? entry.getName().substring(1)
                                                      : entry.getName();
        if (entry.getSource() == null)
        {
          continue;
        }
        byte[] bytes;
        try (InputStream in = entry.getSource().openStream())
        {
          bytes = in.readAllBytes();
        }
        catch (IOException e)
        {
          if (logger != null)
          {
            logger.warning(entry.getName() + ": " + e.getMessage());
          }
          return false;
        }
        JarEntry jarEntry = new JarEntry(name);
        if (!_compressed)
        {
          java.util.zip.CRC32 crc = new java.util.zip.CRC32();
          crc.update(bytes);
          jarEntry.setSize(bytes.length);
          jarEntry.setCompressedSize(bytes.length);
          jarEntry.setCrc(crc.getValue());
        }
        out.putNextEntry(jarEntry);
        out.write(bytes);
        out.closeEntry();
      }
    }
    return true;
  }
}
