package oracle.jdevimpl.webapp.taglib;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.webapp.taglib.model.Taglib;

/**
 * Gives the model of a tag library descriptor. Models are read once and
 * kept until the descriptor (or the archive holding it) changes on disk.
 */
public final class JDevTaglibUtils
{
  private JDevTaglibUtils()
  {
  }

  /**
   * @return the model of the library's descriptor, or null when the library
   *         has none (a tag file directory) or it cannot be read
   */
  public static Taglib getTaglibModel(JspLibrary library)
  {
    return library == null ? null : getTaglibModel(library.getTaglibURL());
  }

  /**
   * @return the model of the descriptor at the location, or null when it
   *         cannot be read
   */
  public static Taglib getTaglibModel(URL tldURL)
  {
    // A directory, such as a tag file folder, has no descriptor; null is returned and nothing is
    // cached for it.
    if (tldURL == null || URLFileSystem.isDirectory(tldURL))
      return null;
    String key = tldURL.toExternalForm();
    // The stamp is taken before reading, so a change during the read shows up as a new stamp on
    // the next call and the descriptor is read again.
    long stamp = URLFileSystem.lastModified(tldURL);
    synchronized (_cache)
    {
      Entry entry = _cache.get(key);
      // Any stamp change, even to an older time, counts as a change and forces a new read.
      if (entry != null && entry.stamp == stamp)
        return entry.taglib;
    }
    // Reading happens outside the lock so a slow read does not block other lookups; two threads
    // may read the same descriptor at once, and the later put wins.
    Taglib taglib;
    try
    {
      taglib = Taglib.read(tldURL);
    }
    catch (IOException e)
    {
      taglib = null;
    }
    catch (RuntimeException e)
    {
      taglib = null;
    }
    synchronized (_cache)
    {
      // A failed read is cached as null, so an unreadable descriptor is not read again until its
      // stamp changes.
      _cache.put(key, new Entry(taglib, stamp));
    }
    return taglib;
  }

  /**
   * Forgets the model read from the location.
   */
  public static void clearTaglibModel(URL tldURL)
  {
    if (tldURL == null)
      return;
    synchronized (_cache)
    {
      _cache.remove(tldURL.toExternalForm());
    }
  }

  private static final class Entry
  {
    Entry(Taglib taglib, long stamp)
    {
      this.taglib = taglib;
      this.stamp = stamp;
    }

    final Taglib taglib;
    final long stamp;
  }

  private static final Map<String, Entry> _cache = new HashMap<String, Entry>();
}
